/*
 * Finds the next or previous whole line of the text from a character offset, using the line and
 * paragraph-direction data in layoutResult. following and preceding pick a line number, then take
 * its two ends from getDirectionalOffset and pass them to getRange. text and layoutResult must be
 * set first; empty text, or no line in the requested direction, gives null.
 */
package alnolia;

import androidx.compose.ui.text.style.ResolvedTextDirection;

public final class TextOffsetMapper extends SegmentIteratorBase {
	public static final ResolvedTextDirection ltrDirection;
	public TextLayoutInfo layoutResult;
	public static TextOffsetMapper instance;
	public static final ResolvedTextDirection rtlDirection;


	@Override
	public final int[] following(int offset) {
		lookup: {
			String currentText = (String) this.text;
			if ((currentText == null ? null : currentText).length() > 0) {
				String textForLength = (String) this.text;
				if (offset < (textForLength == null ? null : textForLength).length()) {
					ResolvedTextDirection startDirection = rtlDirection;
					int line;
					// A negative offset starts from the first line.
					if (offset < 0) {
						TextLayoutInfo layout = this.layoutResult;
						line = (layout == null ? null : layout).multiParagraph.getLineForOffset(0);
					} else {
						TextLayoutInfo layout = this.layoutResult;
						line = (layout == null ? null : layout).multiParagraph.getLineForOffset(offset);
						if (this.getDirectionalOffset(line, startDirection) != offset) {
							line += 1;
						}
					}

					TextLayoutInfo layout = this.layoutResult;
					// Past the last line nothing follows, so null is returned.
					if (line >= (layout == null ? null : layout).multiParagraph.lineCount) {
						break lookup;
					}

					return getRange(
							this.getDirectionalOffset(line, startDirection),
							this.getDirectionalOffset(line, ltrDirection) + 1
					);
				}
			}

		}

		return null;
	}

	@Override
	public final int[] preceding(int offset) {
		lookup: {
			String currentText = (String) this.text;
			int line;
			TextLayoutInfo layout;
			if ((currentText == null ? null : currentText).length() > 0) {
				// Nothing precedes offset 0 or a negative offset.
				if (offset <= 0) {
					return null;
				}

				ResolvedTextDirection endDirection = ltrDirection;
				String textForLength = (String) this.text;
				// An offset past the text is treated as the text's end, so the last line is
				// returned.
				if (offset > (textForLength == null ? null : textForLength).length()) {
					layout = this.layoutResult;
					if (layout == null) {
						layout = null;
					}

					String fullText = (String) this.text;
					if (fullText == null) {
						fullText = null;
					}

					line = layout.multiParagraph.getLineForOffset(fullText.length());
				} else {
					TextLayoutInfo currentLayout = this.layoutResult;
					line = (currentLayout == null ? null : currentLayout).multiParagraph.getLineForOffset(offset);
					if (this.getDirectionalOffset(line, endDirection) + 1 != offset) {
						line--;
					}
				}

				if (line < 0) {
					break lookup;
				}

				return getRange(
						this.getDirectionalOffset(line, rtlDirection),
						this.getDirectionalOffset(line, endDirection) + 1
				);
			}
		}

		return null;
	}

	/**
	 * Returns the line start when the paragraph direction there differs from the given
	 * direction, otherwise the last offset of the line.
	 *
	 * @param line the line to look up
	 * @param direction the direction to compare against
	 * @return the resulting offset
	 */
	public final int getDirectionalOffset(int line, ResolvedTextDirection direction) {
		TextLayoutInfo layout = this.layoutResult;
		TextLayoutInfo fallback = null;
		int lineStart = (layout == null ? null : layout).getLineStart(line);
		TextLayoutInfo directionLayout = this.layoutResult;
		if (direction != (directionLayout == null ? null : directionLayout).getParagraphDirection(lineStart)) {
			directionLayout = this.layoutResult;
			if (directionLayout != null) {
				fallback = directionLayout;
			}

			line = fallback.getLineStart(line);
		} else {
			directionLayout = this.layoutResult;
			if (directionLayout != null) {
				fallback = directionLayout;
			}

			// Line end minus one is the last offset on the line; a line ending at 5 gives 4.
			line = TextLayoutInfo.getLineEnd(fallback, line) - 1;
		}

		return line;
	}

	static {
		rtlDirection = ResolvedTextDirection.Rtl;
		ltrDirection = ResolvedTextDirection.Ltr;
	}
}
