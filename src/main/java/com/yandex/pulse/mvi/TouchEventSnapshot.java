/*
 * Copies the parts of a MotionEvent that are needed later into plain fields: event time, raw
 * action, and each pointer's id and position. It also stores the device's scaled touch slop, so
 * the data can be read without keeping the MotionEvent.
 */
package com.yandex.pulse.mvi;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TouchEventSnapshot {

  public final int action;

  public final long eventTime;

  public final int[] pointerIds;

  public final PointF[] pointerPositions;

  public final int touchSlop;

  public TouchEventSnapshot(final Context context, final MotionEvent event) {
    eventTime = event.getEventTime();
    action = event.getAction();
    final int pointerCount = event.getPointerCount();
    // Both arrays are indexed by pointer index, so pointerIds[i] and pointerPositions[i] describe
    // the same pointer.
    final int[] pointerIds = this.pointerIds = new int[pointerCount];
    final PointF[] pointerPositions = this.pointerPositions = new PointF[pointerCount];
    for (int i = 0; i < pointerCount; i++) {
      pointerIds[i] = event.getPointerId(i);
      pointerPositions[i] = new PointF(event.getX(i), event.getY(i));
    }
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  /**
   * Masks off the pointer-index bits and keeps the low byte, e.g. action 0x105 gives 5.
   */
  public final int getActionMasked() {
    return this.action & 255;
  }

  @Override
  public final String toString() {
    StringBuilder sb =
        new StringBuilder("ScreenTouch{eventTime=")
            .append(this.eventTime)
            .append(", action=")
            .append(this.action)
            .append(", pointerId=")
            .append(this.pointerIds[0])
            .append(", x=")
            .append(this.pointerPositions[0].x)
            .append(", y=")
            .append(this.pointerPositions[0].y);
    int i = this.pointerIds.length;
    // Adds the second pointer only when at least two were captured, and leaves any further
    // pointers out of the text.
    StringBuilder sb2 = sb.append(i > 1 ? " pointerId2=" + this.pointerIds[1] + ", x2=" + this.pointerPositions[1].x + ", y2=" + this.pointerPositions[1].y : "").append(", scaledTouchSlop=");
    sb2.append(this.touchSlop);
    sb2.append("}");
    return sb2.toString();
  }
}
