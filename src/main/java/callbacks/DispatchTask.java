/*
 * Serves as three kinds of task through one class, and kind together with the two untyped fields
 * decides what it does. a() always passes first and second to h0_2.a, whatever the kind. execute()
 * either deletes stored events by id when kind is 4, or records per-key dropped-event counts for
 * every other kind. createInfos() builds a read-only list with one track info per format in a
 * group. Kind 1 builds video infos, flagging formats above a pixel cap that is derived from the
 * viewport. Every other kind builds text infos that carry a language. The callers must pair each
 * kind with matching types for first and second, or the casts throw ClassCastException.
 */
package callbacks;

import android.graphics.Point;

import com.chartboost.sdk.impl.e2;
import com.chartboost.sdk.impl.h0_2;
import com.chartboost.sdk.impl.ld;

import events.DropReason;

import formats.TrackFormat;

import immutables.CollectionBuilder;
import immutables.Preconditions;
import immutables.ReadOnlyCollection;
import immutables.ReadOnlyList;
import immutables.ReadOnlyListIterator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import media.MediaTrackGroup;

import persistence.EventStoreRef;

import storage.EventDatabase;

import sync.GuardedTask;

import tracks.SelectionParameters;
import tracks.TextTrackInfo;
import tracks.TrackInfoFactory;
import tracks.VideoTrackInfo;

import util.MathUtils;

/**
 * Task whose work is chosen by kind: a callback, a database job or a track info factory.
 */
public final class DispatchTask implements ld.b_2, TrackInfoFactory, GuardedTask
{
	/**
	 * Read by execute and createInfos to pick a branch. a() ignores it.
	 */
	public final int kind;

	public final Object first;

	public final Object second;

	public DispatchTask(int kind, Object first, Object second)
	{
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public void a()
	{
		// Casts first to h0_2 and second to e2 regardless of kind.
		h0_2.a((h0_2)first, (e2)second);
	}

	@Override
	public Object execute()
	{
		switch(kind)
		{
			case 4:
			{
				// For kind 4, first is an EventStoreRef whose eventStore is an EventDatabase, and
				// second is an Iterable of ids.
				EventDatabase database = (EventDatabase)((EventStoreRef)this.first).eventStore;
				Iterable ids = (Iterable)second;
				// An empty id set skips the statement, so no "in" clause is ever built from zero
				// ids.
				if(ids.iterator().hasNext())
				{
					String sql = "DELETE FROM events WHERE _id in " + EventDatabase.toInClause(ids);
					database.getDatabase().compileStatement(sql).execute();
				}
				return null;
			}
			default:
			{
				// For the default kind, second is a HashMap from key strings to Integer counts,
				// and each entry is recorded with the INVALID_PAYLOD reason.
				EventStoreRef store = (EventStoreRef)this.first;
				for(Map.Entry entry : (Set<Map.Entry>)((HashMap)second).entrySet())
				{
					long count = ((Integer)entry.getValue()).intValue();
					DropReason reason = DropReason.INVALID_PAYLOD;
					String key = (String)entry.getKey();
					((EventDatabase)store.dropLogStore).recordDroppedEvents(count, reason, key);
				}
				return null;
			}
		}
	}

	@Override
	public ReadOnlyCollection createInfos(int rendererIndex, MediaTrackGroup group, int[] formatSupport)
	{
		Object second = this.second;
		Object first = this.first;
		switch(this.kind)
		{
			case 1:
			{
				// For kind 1, second is an int array of adaptation support indexed by renderer,
				// and first holds the selection parameters.
				int adaptationSupport = ((int[])second)[rendererIndex];
				SelectionParameters parameters = (SelectionParameters)first;
				int viewportWidth = parameters.viewportWidth;
				int viewportHeight;
				int maxPixels;
				// A viewport dimension of Integer.MAX_VALUE means there is no viewport limit. In
				// that case maxPixels stays MAX_VALUE, and every track counts as within the cap.
				if(viewportWidth != Integer.MAX_VALUE && (viewportHeight = parameters.viewportHeight) != Integer.MAX_VALUE)
				{
					// smallest pixel count among formats that fill at least 98% of the viewport
					maxPixels = Integer.MAX_VALUE;
					for(int i = 0; i < group.length; i++)
					{
						TrackFormat format = group.formats[i];
						int width = format.width;
						if(width > 0)
						{
							int height = format.height;
							if(height > 0)
							{
								int maxWidth;
								int maxHeight;
								// When the viewport may rotate and the format's landscape/portrait
								// sense differs from the viewport's, the viewport's width and
								// height are swapped before fitting.
								if(parameters.viewportOrientationMayChange && (width > height) != (viewportWidth > viewportHeight))
								{
									maxWidth = viewportHeight;
									maxHeight = viewportWidth;
								}
								else
								{
									maxWidth = viewportWidth;
									maxHeight = viewportHeight;
								}
								int widthTimesMaxHeight = width * maxHeight;
								int heightTimesMaxWidth = height * maxWidth;
								Point point;
								// point is the largest size with the format's aspect ratio that
								// fits the viewport. For example, a 1920x1080 viewport with a
								// 1280x720 format gives 1382400 on both sides, so point is (1920,
								// ceil(1382400/1280)=1080).
								if(widthTimesMaxHeight >= heightTimesMaxWidth)
								{
									point = new Point(maxWidth, MathUtils.ceilDivide(heightTimesMaxWidth, width));
								}
								else
								{
									point = new Point(MathUtils.ceilDivide(widthTimesMaxHeight, height), maxHeight);
								}
								int formatWidth = format.width;
								int pixels = formatWidth * height;
								// A format qualifies only if it covers at least 98% of point in
								// both dimensions, with the values truncated to int. For a
								// 1920x1080 point, the thresholds are 1881 and 1058, so 1920x1080
								// qualifies and 1280x720 does not. The smallest qualifying pixel
								// count becomes the cap.
								if(formatWidth >= (int)(point.x * 0.98F) && height >= (int)(point.y * 0.98F) && pixels < maxPixels)
								{
									maxPixels = pixels;
								}
							}
						}
					}
				}
				else
				{
					maxPixels = Integer.MAX_VALUE;
				}
				Preconditions.checkNonNegative(4, "initialCapacity");
				Object[] items = new Object[4];
				int trackIndex = 0;
				int size = 0;
				while(trackIndex < group.length)
				{
					int pixelCount = group.formats[trackIndex].getPixelCount();
					// With a cap in place, a format whose pixel count is unknown (-1) is treated
					// as exceeding it.
					boolean isWithinMaxPixels = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
					int support = formatSupport[trackIndex];
					VideoTrackInfo info = new VideoTrackInfo(rendererIndex, group, trackIndex, parameters, support, adaptationSupport, isWithinMaxPixels);
					int required = size + 1;
					// The array starts with room for 4 entries and grows through
					// CollectionBuilder.expandedCapacity when the next entry would not fit.
					if(items.length < required)
					{
						items = Arrays.copyOf(items, CollectionBuilder.expandedCapacity(items.length, required));
					}
					else if(0 != 0)
					{
						items = (Object[])items.clone();
					}
					items[size] = info;
					trackIndex++;
					size++;
				}
				// Only the first size slots are used, so the trailing capacity is excluded from
				// the list.
				return ReadOnlyList.fromArray(size, items);
			}
			default:
			{
				ReadOnlyListIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
				Preconditions.checkNonNegative(4, "initialCapacity");
				Object[] items = new Object[4];
				int trackIndex = 0;
				int size = 0;
				while(trackIndex < group.length)
				{
					int support = formatSupport[trackIndex];
					// For text kinds, first is the selection parameters and second is the language
					// string passed to every TextTrackInfo.
					SelectionParameters parameters = (SelectionParameters)first;
					String language = (String)second;
					TextTrackInfo info = new TextTrackInfo(rendererIndex, group, trackIndex, parameters, support, language);
					int required = size + 1;
					if(items.length < required)
					{
						items = Arrays.copyOf(items, CollectionBuilder.expandedCapacity(items.length, required));
					}
					else if(0 != 0)
					{
						items = (Object[])items.clone();
					}
					items[size] = info;
					trackIndex++;
					size++;
				}
				return ReadOnlyList.fromArray(size, items);
			}
		}
	}
}
