/*
 * Defers a call on a Kb owner with a Map. When run, it passes both to Kb.a for opcode 0, or to
 * Kb.b for any other opcode.
 */
package app.dispatch;

import com.inmobi.media.Kb;

import java.util.Map;

public final class MapTask implements Runnable {
    public final Map map;
    public final int opcode;
    public final Kb owner;

    public MapTask(Kb owner, Map map, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.map = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                Kb.a(this.owner, this.map);
                return;
            // Unknown opcodes are not rejected and also run b.
            default:
                Kb.b(this.owner, this.map);
                return;
        }
    }
}
