/*
 * Builds an ordered phase pipeline for either the receiving or the sending direction. The ten
 * phases are static, so every Pipeline instance shares the same phase objects. The receive and
 * send sides both have phases named "Before" and "State", but they are distinct objects, so
 * lookups must compare identity rather than names.
 */
package app.http2;

import phase.Phase;
import pipeline.PhasePipeline;

public final class Pipeline extends PhasePipeline {

 public static final Phase SEND_BEFORE = new Phase("Before", 3);
 public static final Phase SEND_STATE = new Phase("State", 3);
 public static final Phase SEND_TRANSFORM = new Phase("Transform", 3);
 public static final Phase SEND_RENDER = new Phase("Render", 3);
 public static final Phase SEND = new Phase("Send", 3);
 public static final Phase RECEIVE_BEFORE = new Phase("Before", 3);
 public static final Phase RECEIVE_STATE = new Phase("State", 3);
 public static final Phase RECEIVE_MONITORING = new Phase("Monitoring", 3);
 public static final Phase RECEIVE_ENGINE = new Phase("Engine", 3);
 public static final Phase RECEIVE = new Phase("Receive", 3);
    public final int mode;
	public final boolean enabled;

	public Pipeline(boolean enabled, int mode) {
	    // Mode 1 picks the receive order Before, State, Monitoring, Engine, Receive; any other
	    // mode, such as 0 or 2, picks the send order Before, State, Transform, Render, Send.
	    super(mode == 1 ? new Phase[] {
        RECEIVE_BEFORE, RECEIVE_STATE, RECEIVE_MONITORING, RECEIVE_ENGINE, RECEIVE}
     : new Phase[] {
        SEND_BEFORE, SEND_STATE, SEND_TRANSFORM, SEND_RENDER, SEND});
	    this.mode = mode;
	    this.enabled = enabled;
	}

	 @Override
	     public boolean isEnabled() {
         // Both branches return the constructor flag, so mode never changes the result.
         if (mode == 0) {
             return enabled;
         } else {
             return enabled;
         }
	 }

 
}
