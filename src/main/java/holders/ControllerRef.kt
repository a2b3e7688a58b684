package holders

import app.videoplayer.TitleController

/** The title controller, as the player's host holds it. */
class ControllerRef(val controller: TitleController)
