/*
 * Immutable width and height pair. Equality and hashing use both fields, and toString prints them
 * with the "DivVideoResolution" prefix.
 */
package video;

/**
 * Width and height of a video.
 */
public final class VideoResolution
{
	public final int width;

	public final int height;

	public VideoResolution(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean equals(Object other)
	{
		if(this == other) return true;
		if(!(other instanceof VideoResolution)) return false;
		VideoResolution that = (VideoResolution)other;
		if(this.width != that.width) return false;
		return this.height == that.height;
	}

	@Override
	public int hashCode()
	{
		int result = Integer.hashCode(width);
		// The hash is 31 times the width plus the height, so (2, 3) hashes to 65.
		result = 31 * result + Integer.hashCode(height);
		return result;
	}

	@Override
	public String toString()
	{
		return "DivVideoResolution(width=" + width + ", height=" + height + ')';
	}
}
