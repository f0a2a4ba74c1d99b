package com.quavovo.provider.net.font;

/**
 * Description :Format 4: Segment mapping to delta values
 */
public class CmapSubTableFormat4 {
	/**
	 * Segment count; the end, start and delta arrays each hold this many entries.
	 */
	int usSegCount;
	/**
	 * Ending character code for each segment
	 */
	int[] usEndCount;
	/**
	 * Starting character code for each segment
	 */
	int[] usStartCount;
	/**
	 * Delta for all character codes in segment
	 */
	int[] usidDelta;
	/**
	 *  Offsets into glyphIdArray or 0
	 */
	int[] usidRangeOffsetAndglyphIdArray;
}
