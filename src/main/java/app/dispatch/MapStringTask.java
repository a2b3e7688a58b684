/*
 * Passes a Map and a String to D5_2.a for opcode 0, or to M6_2.a for any other opcode.
 */
package app.dispatch;

import com.inmobi.media.D5_2;
import com.inmobi.media.M6_2;

import java.util.Map;

public final class MapStringTask implements Runnable {
    public final int opcode;
    public final Map map;
    public final String param;

    /**
     * The order here is opcode first, then the String, then the Map. The target methods receive
     * the map first.
     */
    public MapStringTask(int opcode, String param, Map map) {
        this.opcode = opcode;
        this.map = map;
        this.param = param;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                D5_2.a(this.map, this.param);
                return;
            default:
                M6_2.a(this.map, this.param);
                return;
        }
    }
}
