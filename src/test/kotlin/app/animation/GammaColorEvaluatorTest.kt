/*
 * Checks that colour blending mixes the RGB channels in linear light while it mixes alpha
 * linearly.
 */
package app.animation

import org.junit.Assert.assertEquals
import org.junit.Test

class GammaColorEvaluatorTest {
    @Test
    fun blendsColoursInLinearLight() {
        // Halfway from black to white in linear light is 0.5^(1/2.2) of full brightness: 186, not 128.
        assertEquals(0xFFBABABA.toInt(), GammaColorEvaluator.INSTANCE.evaluate(0.5f, 0xFF000000.toInt(), -1))
        // Alpha blends plainly: halfway from 0x00 to 0xFF gives 0x80, and the red channel is full
        // at both ends so it stays 0xFF.
        assertEquals(0x80FF0000.toInt(), GammaColorEvaluator.INSTANCE.evaluate(0.5f, 0x00FF0000, 0xFFFF0000.toInt()))
    }
}
