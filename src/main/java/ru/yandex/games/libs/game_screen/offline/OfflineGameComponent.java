package ru.yandex.games.libs.game_screen.offline;

import S6.w_2;
import S6.y_2;

import subtitle.P_2;

/**
 * Fetches a file by its URL as a streamed response body.
 */
public interface OfflineGameComponent {
    
    @S6.f
    @w_2
    Object fetchFile(@y_2 String url, p5.d<? super P_2> cont);
    
}
