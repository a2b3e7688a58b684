package video;

import java.util.WeakHashMap;

/**
 * Holds a WeakHashMap, whose entries drop once their keys are no longer strongly reachable. Every
 * kind builds the same empty map.
 */
public final class WeakMapCache
{
	public final WeakHashMap cache;

	public WeakMapCache(int kind)
	{
		switch(kind)
		{
			case 1:
				cache = new WeakHashMap<>();
				return;
			default:
				cache = new WeakHashMap<>();
				return;
		}
	}
}
