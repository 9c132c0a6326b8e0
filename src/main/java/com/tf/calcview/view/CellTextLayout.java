package com.tf.calcview.view;

import com.tf.ccdoc.DocumentContext;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.FontTable;
import com.tf.xcom.ccformat.format.ParagraphInfo;
import com.tf.xcom.cctext.LineSpacing;
import com.tf.xcom.cctext.TextLayoutBuilder;
import com.tf.xcom.cctext.TextLayoutRenderer;
import com.tf.xcom.cctext.TextLayoutResult;
import com.tf.xcom.cctext.TextLine;
import com.tf.xcom.cctext.TextMeasurer;
import com.tf.xcom.cctext.TextRun;
import com.tf.xcom.ccutil.CellData;
import com.tf.xcom.ccutil.CellLayoutHandler;
import com.tf.xcom.format.ExtendedFormat;
import com.tf.xcom.util.UnitConverter;

import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.text.Bidi;

/**
 *
 * 셀의 텍스트 레이아웃에 관한 클래스이다.
 */
public class CellTextLayout implements CellLayoutHandler{

  /**
   * One instance is reused across cells, and each call overwrites the layout, the flags and
   * cellRect. Getter results hold only until the next call.
   */
  private TextMeasurer textMeasurer;
  private TextLayoutBuilder textLayout;

  private Rectangle cellRect;
  private Rectangle displayRect;
  
  private TextLayoutResult currentLayout;
  private TextLayoutRenderer layoutRenderer;

  private DocumentContext sheet;

  private boolean useSimpleLayout;
  private boolean isShrinkFit;
  private boolean isTruncated;
  private boolean isJustified;

  private boolean hasTopBorder;
  private boolean hasBottomBorder;

  /**
   * {@link CellTextLayout} 클래스의 인스턴스를 생성한다. 
   * @param frc 폰트의 정보를 저장 및 출력을 하기 위한 정보. 
   */
  public CellTextLayout(FontRenderContext frc) {
    textMeasurer = new TextMeasurer();
    textLayout = new TextLayoutBuilder(frc);
    cellRect = new Rectangle();
    displayRect = new Rectangle();
    // currentLayout is still null here; applyLayoutParams sets the real layout and bounds.
    layoutRenderer = new TextLayoutRenderer(currentLayout, textMeasurer, cellRect);
  }

  /**
   * 현재 상단의 테두리가 있는지를 설정한다.
   * @param hsa 상단 테두리가 있으면 true.
   */
  final public void setTopBorder(boolean hsa) {
    hasTopBorder = hsa;
  }

  /**
   * 현재 하단의 테두리가 있는지를 설정한다.
   * @param hasBorder 하단 테두리가 있으면 true.
   */
  final public void setBottomBorder(boolean hasBorder) {
    hasBottomBorder = hasBorder;
  }

  /**
   * 셀의 사각형 크기를 가져온다.
   */
  public final Rectangle getCellRect() {
    // After layout() this is the caller's rectangle, already shrunk in place for borders.
    return cellRect;
  }

  /**
   * 현재 화면을 표시하기 위한 사각형을 가져온다.
   */
  public final Rectangle getDisplayRect() {
    return displayRect;
  }

  /**
   * 현재 텍스트 레이아웃을 가져온다.
   */
  public final TextLayoutResult getCurrentLayout() {
    return currentLayout;
  }
  

  /**
   * 레이아웃 렌더러를 가져온다.
   */
  public final TextLayoutRenderer getLayoutRenderer() {
    return layoutRenderer;
  }
  
  /**
   * 셀이 존재하는 시트를 설정한다.
   * @param doc 시트를 포함하는 {@link DocumentContext} 오브젝트.
   */
  public final void setSheet(DocumentContext doc) {
    sheet = doc;
  }

  /**
   * 현재 폰트의 크기를 설정한다.
   * @param fontSize 폰트의 크기.
   */
  public final void setFontSize(float fontSize){
    layoutRenderer.setFontSize(fontSize);
  }
  
  /**
   * 현재 텍스트 높이를 가져온다.
   * @param cell 높이를 가져올 데이터의 {@link CellData}의 레퍼런스
   * @param format 셀의 {@link CellFormat}의 레퍼런스
   * @param r 셀의 사각형 크기
   */
  public final short getTextHeight(CellData cell, CellFormat format,
      Rectangle r) {
    // Pixels go to model units and are narrowed to short, so values above 32767 wrap.
    return (short) UnitConverter.toModelUnits(computeTextHeight(
        cell, format, r));
  }

  private short computeTextHeight(CellData cell, CellFormat format,
      Rectangle r) {
    updateFlags(cell, format);
    updateShrinkFit(cell, format);
    
    boolean computeFormatHeight = true;
    // Only rich text or shrink-fit cells need a real layout; other cells use the format's line
    // height.
    if (cell != null && 
            (sheet.getBook().getRichText(cell.getValueIndex()) != null || isShrinkFit)) {
      computeFormatHeight = false;
    }
    
    int h;
    if (computeFormatHeight) {
      h = getFormatLineHeight(format);
    } else {
      createSimpleTextLayout(sheet.getDisplayChars(cell, format.getXfIndex()), cell,
          format, sheet.getParagraphInfo(format), r.width);
      h = currentLayout.getHeight();
    }
    
    // Each border adds 1 px, so a 15 px line with top and bottom borders gives 17.
    if (hasTopBorder) {
      ++h;
    }
    if (hasBottomBorder) {
      ++h;
    }

    return (short) h;
  }

  /**
   * 텍스트의 너비를 가져온다.
   */
  public final int getTextWidth(CellData cell,
          CellFormat format, Rectangle r) {
    updateFlags(cell, format);
    updateShrinkFit(cell, format);

    // Shrink-fit, simple layout and alignment 50331648 take the given width unmeasured.
    if (isShrinkFit || this.useSimpleLayout || format.getHorizontalAlignment() == 50331648) {
      return r.width;
    }

    final char[] chars = sheet.getDisplayChars(cell, format.getXfIndex());
    if (chars == null){
      return r.width;
    }
    
    ParagraphInfo parInfo = 
            sheet.getParagraphInfo(format);
    createSimpleTextLayout(chars, cell,
            format, parInfo, r.width);
    
    int hPadding = TextLayoutRenderer.getHorizontalPadding
            (format.getIndent(), layoutRenderer.getFontSize());

    return currentLayout.getWidth() + hPadding;
  }  
  
  /**
   * 데이터의 extent를 가져온다.
   * @param cell textExtent를 가져올 데이터의 {@link CellData}의 레퍼런스
   * @param format 셀의 {@link CellFormat}의 레퍼런스
   * @param displayRect 현재 보이는 사각형 크기
   */
  public final int getTextExtent(CellData cell, CellFormat format, Rectangle displayRect) {
    
    updateFlags(cell, format);
    updateShrinkFit(cell, format);

    final char[] chars = sheet.getDisplayChars(cell, format.getXfIndex());
    FontTable fontInfo = sheet.getBook().getFontTable();
    if (chars == null || format.getHorizontalAlignment() == 50331648) {
      return displayRect.width;
    }

    ParagraphInfo parInfo = 
            sheet.getParagraphInfo(format);
    
    // Word wrap is on unless the cell is shrink-fit.
    currentLayout = textLayout.createLayout(fontInfo,
            chars, parInfo, format.getRotation(),
            sheet.getBook().getRichText(cell.getValueIndex()),
            format.isRightToLeft(), !isShrinkFit, true,
            this.layoutRenderer.getFontSize());

    int hPadding = TextLayoutRenderer.getHorizontalPadding(format.getIndent(), this.layoutRenderer.getFontSize());
    if (isShrinkFit) {
      int defaultLeftPadding = TextLayoutRenderer.getLeftPadding(
              currentLayout.getIndent());
      // Sizes come from the displayRect argument.
      int width = displayRect.width - hPadding - defaultLeftPadding;
      if (width < 0) {
        width = Math.min(displayRect.width,
                defaultLeftPadding);
      }

      final int height = getMaxLineHeight();
      float layoutWidth = currentLayout.getContentWidth();
      // Counts how many lines of the tallest run fit, e.g. a 40 px cell with 15 px runs gives 2.
      int lines = displayRect.height / height;

      // If the text fits it returns its own width. If it fits spread over the lines, it returns
      // the per-line width, e.g. 120 over 2 lines of width 50 gives 60. Either result adds both
      // left paddings and hPadding. Otherwise it returns the cell width.
      if (width > layoutWidth) {
        return (short) (layoutWidth + defaultLeftPadding + defaultLeftPadding + 
                hPadding);
      } else if (lines != 0 && (width * lines) < layoutWidth) {
        return (short) ((layoutWidth / lines) + defaultLeftPadding + defaultLeftPadding 
                + hPadding);
      } else {
        return (short) displayRect.width;
      }
    } else {
      return currentLayout.getWidth() + hPadding;
    }
  }
  
  /**
   * Returns the tallest run height across all lines, or 0 when there are no runs.
   */
  private int getMaxLineHeight() {
    int height = 0;

    final int lineNum = this.currentLayout.getLineCount();
    TextLine[] lines = this.currentLayout.getLines();
    for (int i = 0; i < lineNum; i++) {
      final TextLine line = lines[i];
      final int runNum = line.getRunCount();
      final TextRun[] runs = line.getRuns();
      for (int j=0; j<runNum; j++) {
        int runHeight = runs[j].getHeight();
        if (height < runHeight) {
          height = runHeight;
        }
      }
    }
    
    return height;
  }
  
  /**
   * 현재 셀의 {@link CellFormat} 높이를 가져온다.
   * 
   * @param rf 높이를 가져올 셀의 포맷
   */
  public final short getFormatHeight(CellFormat rf) {
    return (short)UnitConverter.toModelUnits(
            (short) getFormatLineHeight(rf));
  }

  /**
   * {@link CellFormat}의 높이를 구하기 위한 내부 메쏘드이다.
   * @param rf 높이를 구하기 위한 셀의 {@link CellFormat}.
   * @return 선의 높이.
   */
  private final int getFormatLineHeight(CellFormat rf) {
    ParagraphInfo parInfo = sheet.getParagraphInfo(rf);

    return TextLayoutRenderer.getLineHeight(parInfo.getSpacingType(),
            parInfo.getSpacing(), parInfo);
  }

  /**
   * {@link ParagraphInfo}의 높이를 구하기 위한 내부 메쏘드이다.
   * @param parInfo 높이를 구하기 위한 셀의 {@link ParagraphInfo}.
   * @return 선의 높이.
   */
  public final short getParagraphHeight(ParagraphInfo parInfo) {
    return (short) UnitConverter.toModelUnits((short) TextLayoutRenderer
            .getLineHeight(parInfo.getSpacingType(), parInfo
                    .getSpacing(), parInfo));
  }

  /**
   * 셀 텍스트의 레이아웃을 계산한다.
   * @param cell 입력될 데이터의  {@link CellData}의 레퍼런스
   * @param format 셀의 {@link CellFormat}의 레퍼런스
   * @param cellRect 보여질 사각형의 크기
   */
  public final void layout(CellData cell, CellFormat format,
      Rectangle cellRect) {
    // Keeps the caller's rectangle, which adjustForBorders later shrinks in place.
    this.cellRect = cellRect;
    ParagraphInfo parInfo = sheet.getParagraphInfo(format);

    char[] chars = sheet.getDisplayChars(cell, format.getXfIndex());
    // updateFlags must precede updateShrinkFit, which reads useSimpleLayout. The layout must exist
    // before applyLayoutParams reads it.
    updateFlags(cell, format);
    updateShrinkFit(cell, format);

    createTextLayout(chars, cell, format, parInfo,
        cellRect.width);

    applyLayoutParams(cell, format);

    // Runs after setBounds; the renderer holds the same rectangle, so it sees the border insets.
    adjustForBorders();
  }

  /**
   * 테두리를 고려한 짜른 데이터의 크기를 설정한다.
   */
  private void adjustForBorders() {
    if (hasTopBorder) {        
      cellRect.y++;
      cellRect.height--;
    }
    if (hasBottomBorder) {
      cellRect.height--;
    }
  }

  /**
   * 현재 플래그를 업데이트한다.
   */
  private void updateFlags(CellData cell, CellFormat format) {
    // Cells of type 17 or 33 take their alignment from their XF entry; others use 16777216.
    int halignment = 16777216;
    if (cell.getType() == 17 
            || cell.getType() == 33) {
      final short xfIndex = format.getXfIndex();
      ExtendedFormat xf = (ExtendedFormat) sheet.getBook().getXfTable().get(xfIndex);
      halignment = xf.getHorizontalAlignment();
    }

    setSimpleLayoutFlag(cell, halignment);
    setJustifiedFlag(cell, halignment);
  }

  /**
   * 단순 레이아웃 사용 여부를 설정한다.
   * @param cell
   *            레이아웃 될 cell
   * @param halignment
   *            셀의 가로 정렬
   */
  private void setSimpleLayoutFlag(CellData cell, int halignment) {
    if (ExtendedFormat.isSimpleLayoutAlignment(halignment)) {
      this.useSimpleLayout = true;
    } else if (cell.getType() == 2) {
      this.useSimpleLayout = true;
    } else {
      this.useSimpleLayout = false;
    }
  }

  /**
   * 현재 정렬 flag를 설정한다.
   */
  private void setJustifiedFlag(CellData cell, int halignment) {

    if ((cell.getType() == 17 
            || cell.getType() == 33)) {
      this.isJustified = ExtendedFormat.isJustifyAlignment(halignment) || this.textMeasurer.getAlignment() == 33554432;
    } else {
      // Cells other than types 17 and 33 are always justified.
      this.isJustified = true;
    }
  }
  
  /**
   * 현재 보여질 사각형을 지정한다.
   * @param displayRect
   */
  public final void setDisplayRect(Rectangle displayRect) {
    this.displayRect = displayRect;
  }

  /**
   * 셀 값에 대한 레이아웃을 생성하고, 그에 대한 좌표를 설정한다.
   * @param chars 입력될 문자들
   * @param cell {@link CellData} 레퍼런스
   * @param format {@link CellFormat}의 레퍼런스
   * @param parInfo 문단 정보
   * @param width 너비
   */
  private void createTextLayout(final char[] chars,
      CellData cell, CellFormat format,
      ParagraphInfo parInfo, int width) {
    
    // Reset on every call so an earlier truncation does not carry over.
    isTruncated = false;
    
    float initFontSize = layoutRenderer.getFontSize();

    int hPadding = TextLayoutRenderer.getHorizontalPadding(format.getIndent(),
        initFontSize);
    int defaultLeftPadding = TextLayoutRenderer.getLeftPadding(
        parInfo.getIndent(initFontSize));
    // For width 64, hPadding 4 and left padding 2 this gives 58. If negative, it falls back to
    // min(width, left padding), e.g. width 3 gives 2.
    int receivedWidth = width - hPadding
        - defaultLeftPadding;
    if (receivedWidth < 0) {
      receivedWidth = Math.min(width, defaultLeftPadding);
    }

    FontTable fIndex = sheet.getBook().getFontTable();
    
    if (this.isShrinkFit) {
      currentLayout = textLayout.createLayout(fIndex, chars, 
          ((ExtendedFormat) sheet.getBook().getXfTable().get(format.getXfIndex())).getFontInfo(), null, parInfo,
          format.getRotation(), sheet.getBook().getRichText(cell.getValueIndex()), format.isRightToLeft(), true, receivedWidth, 
              false, true, initFontSize, cell.getType());
      this.adjustLineSpacing(receivedWidth);
    } else {
      // Always true, since this branch runs only without shrink-fit.
      boolean isWordWrapMode = !this.isShrinkFit;

      currentLayout = textLayout.createLayout(fIndex, chars, 
          ((ExtendedFormat) sheet.getBook().getXfTable().get(format.getXfIndex())).getFontInfo(), null, parInfo,
          format.getRotation(), sheet.getBook().getRichText(cell.getValueIndex()), format.isRightToLeft(), false, receivedWidth, 
              isWordWrapMode, this.isJustified, initFontSize, cell.getType());

      // Content that is too wide and not simple layout is replaced by an empty layout and marked
      // truncated. applyLayoutParams then drops the indent.
      if (!this.useSimpleLayout && currentLayout.getContentWidth() > receivedWidth) {
        currentLayout = textLayout.createEmptyLayout(fIndex, parInfo,
            format.getRotation(), (width - defaultLeftPadding), initFontSize);
        isTruncated = true;
      } else {
        adjustLineSpacing(receivedWidth);
      }
    }
  }

  /**
   * 셀 값에 대한 단순 레이아웃을 생성한다.
   * @param chars 입력될 문자들
   * @param cell {@link CellData} 레퍼런스
   * @param format {@link CellFormat}의 레퍼런스
   * @param parInfo 문단 정보
   * @param width 너비
   */
  private void createSimpleTextLayout(final char[] chars,
          CellData cell, CellFormat format,
          ParagraphInfo parInfo, int width) {
    
    float initFontSize = layoutRenderer.getFontSize();

    int hPadding = TextLayoutRenderer.getHorizontalPadding(format.getIndent(), initFontSize);
    int defaultLeftPadding = TextLayoutRenderer.getLeftPadding(parInfo.getIndent(initFontSize));
    int receivedWidth = width - hPadding - defaultLeftPadding;
    if (receivedWidth < 0) {
      receivedWidth = Math.min(width, defaultLeftPadding);
    }

    FontTable fIndex = sheet.getBook().getFontTable();

    if (this.isShrinkFit) {
      currentLayout = textLayout.createLayout(fIndex, chars,
              ((ExtendedFormat) sheet.getBook().getXfTable().get(format.getXfIndex())).getFontInfo(), null, parInfo,
              format.getRotation(), sheet.getBook().getRichText(cell.getValueIndex()), format.isRightToLeft(), true, receivedWidth,
              false, true, initFontSize);
    } else {
      boolean isWordWrapMode;
      
      // In simple layout, only alignment 33554432 wraps words.
      if (format.getHorizontalAlignment() == 33554432){
        isWordWrapMode = true;
      } else {
        isWordWrapMode = false;
      }

      currentLayout = textLayout.createLayout(fIndex, chars,
              ((ExtendedFormat) sheet.getBook().getXfTable().get(format.getXfIndex())).getFontInfo(), null, parInfo,
              format.getRotation(), sheet.getBook().getRichText(cell.getValueIndex()), format.isRightToLeft(), false, receivedWidth,
              isWordWrapMode, false, initFontSize);
    }
  }
  
  /**
   * Leftover width becomes extra line space, e.g. 58 − 40 = 18. It turns negative when the content
   * is wider.
   */
  private void adjustLineSpacing(int width) {
    LineSpacing ls = this.currentLayout.getLineSpacing();
    if (ls == null) {
      return;
    }

    int space = (int) (width - currentLayout.getContentWidth());
    ls.setExtraSpace((short) space);
  }

  /**
   * 축소 맞춤 여부를 갱신한다.
   */
  private void updateShrinkFit(CellData cell, CellFormat format) {
    int hType;
    int vType;
    
    // Reads useSimpleLayout, so updateFlags must run first. Without simple layout the cell is
    // never shrink-fit.
    if (useSimpleLayout) {
      hType = format.getHorizontalAlignment();
      vType = format.getVerticalAlignment();

      if (hType == 33554432) {
    	  // Alignment 33554432 never shrinks, even when wrap is set.
    	  isShrinkFit = false;
      } else if (format.isWrapText() || hType == 41943040 || hType == 58720256 || vType == 1572864
          || vType == 2097152) {
    	  isShrinkFit = true;
      } else {
    	  isShrinkFit = false;
      }
    } else {
    	  isShrinkFit = false;
    }
  }

  /**
   * 레이아웃 정보를 설정한다.
   * @param cell {@link CellData} 의 레퍼런스
   * @param format {@link CellFormat}의 레퍼런스
   */
  private void applyLayoutParams(CellData cell,
      CellFormat format) {
    int mode = resolveLayoutMode(cell, format);
    int vertical = getTopOffset(format);
    byte orientation;

    if (isTruncated) {
      // A truncated layout gets orientation 0 instead of the format indent.
      orientation = 0;
    } else {
      orientation = format.getIndent();
    }

    short indentation = 0;     
    
    boolean realignCellContent = false;
    // indentation and setDefaultFormatForRTL are passed as 0 and false on every call.
    boolean setDefaultFormatForRTL = false;
    
    String text = sheet.getBook().getText(cell.getValueIndex());
    // A type 2 cell with default alignment whose first character needs bidi is realigned. The
    // length check keeps empty text out of requiresBidi.
    if ((cell.getType() == 2) 
            && (text.length() > 0) && Bidi.requiresBidi(text.toCharArray(), 0, 1)) {
      if (sheet.getCellFormat(cell).getHorizontalAlignment() == 0){
        realignCellContent = true;
      }
    } else {
      realignCellContent = false;
    }
    
    layoutRenderer.getAlignmentInfo().setAlignment(mode, vertical,
        orientation, indentation, setDefaultFormatForRTL, realignCellContent);
    layoutRenderer.setLayout(currentLayout);
    layoutRenderer.setBounds(cellRect);
  }

  /**
   * 세로 정렬 값을 가져온다. 줄 바꿈 셀이 기본 행 높이이고 텍스트보다 낮으면 0을 돌려준다.
   * @param format
   */
  private int getTopOffset(CellFormat format) {
    boolean isWrapped = format.isWrapText();
    short defaultHeight = (short) sheet.getDefaultRowHeight();
    
    // A wrapped cell at the default height of 15 px with a 30 px layout gets offset 0, so the
    // first line shows.
    boolean firstLineOnly = isWrapped
        && cellRect.height == defaultHeight
        && cellRect.height < currentLayout
            .getHeight();
    if (firstLineOnly) {
      return 0;
    } else {
      return format.getVerticalAlignment();
    }
  }

  /**
   * 레이아웃을 처리하기 위한 정렬 정보를 가져온다.
   */
  private int resolveLayoutMode(CellData cell, CellFormat xf) {
    final int hAlignment = xf.getHorizontalAlignment();
    int layoutMode = 0;
    LineSpacing ls = currentLayout.getLineSpacing();
    // A single line with line spacing uses mode 8388608 whatever the alignment.
    if (ls != null && currentLayout.getLineCount() == 1) {
      layoutMode = 8388608;
    } else {
      if (hAlignment == 0) {
        layoutMode = getDefaultLayoutMode(cell, xf);
      } else if (hAlignment == 50331648) {
        // Alignment 50331648 maps to 16777216; alignment 0 is resolved by cell type.
        layoutMode = 16777216;
      } else {
        layoutMode = hAlignment;
      }
    }
    return layoutMode;
  }

  /**
   * 현재 보여지는 셀의 정렬을 가져온다.
   * @param cell {@link CellData}의 레퍼런스
   * @param format {@link CellFormat}의 레퍼런스
   */
  private int getDefaultLayoutMode(CellData cell, CellFormat format) {
	boolean noVariantFontSupport = this.useSimpleLayout;
    int cType = cell.getType();

    int lm = 0;

    // Simple layout gives 8388608, types 17 and 33 give 25165824, and all others give 16777216.
    if (noVariantFontSupport) {
      lm = 8388608;
    } else if (cType == 17 || cType == 33) {
      lm = 25165824;
    } else {
      lm = 16777216;
    }
    return lm;
  }
}
