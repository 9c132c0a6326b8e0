package com.tf.calcview.edit;

import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.view.SheetViewport;
import com.tf.ccdoc.DocumentContext;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.IShapeList;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;

/**
 * ShapeImage task for calc
 * 
 */
public class ShapeImageTask extends ImageCopyData implements ImageObserver {

	public ShapeImageTask(TransferContext context) {
		super(context);
	}

	/**
	 * No context is passed here. The image is set directly, while initialize() reads from the
	 * context.
	 */
	public ShapeImageTask(Image image) {
		super(null);
		this.image = toBufferedImage(image);
	}

	/**
	 * Pixels become opaque on white, so transparent areas turn white. An image whose size is not
	 * yet known is loaded first; a size that stays -1 or 0 makes the BufferedImage constructor
	 * throw IllegalArgumentException.
	 */
	private BufferedImage toBufferedImage(Image image) {
		int width = image.getWidth(this);
		int height = image.getHeight(this);
		if (width < 0 || height < 0) {
			image = new ImageIcon(image).getImage();
			width = image.getWidth(this);
			height = image.getHeight(this);
		}

		BufferedImage bufImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = (Graphics2D) bufImg.getGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, width, height);
		g2d.drawImage(image, 0, 0, width, height, this);
		g2d.dispose();
		return bufImg;
	}

	@Override
	protected void initialize() {
		// Get objects from the TransferContext
		DocumentContext sheet = (DocumentContext) context.get("sheet");
		Object shapeObject = context.get("shape");

		// Create sheet viewport
		SheetViewport viewPort = new SheetViewport();
		viewPort.setSheet2(sheet);
		viewPort.setZoom(100);

		// Copy selected shapes to image
		if (shapeObject instanceof IShapeList) {
			this.image = CalcViewUtil.renderShapesToImage(viewPort, (IShapeList) shapeObject);

		} else {
			this.image = CalcViewUtil.renderShapeToImage(viewPort, (DrawingObject) shapeObject);
		}
	}

	/**
	 * Returning true asks for further updates. The updates themselves are ignored.
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
		return true;
	}
}
