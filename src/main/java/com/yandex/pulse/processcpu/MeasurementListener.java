/*
 * Empty marker type; MeasurementTask stores an instance as its listener.
 */
package com.yandex.pulse.processcpu;

public interface MeasurementListener {
}
