/*
 * Keeps an image within a 176 by 208 area whose top-left corner is the screen's offsetX and
 * offsetY. The constructor centres it, and moveBy shifts it and then clamps each axis to that
 * area, so a 20-pixel-wide image at offsetX 0 ends up between x 0 and 156.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {

	public Sprite(GameScreen sc, Image img) {
		this.game = sc;
		setImage(img);
		center();
	}

	private void center() {
		posX = game.offsetX + (176 - width) / 2;
		posY = game.offsetY + (208 - height) / 2;
	}

	public final void setImage(Image img) {
		image = img;
		width = image.getWidth();
		height = image.getHeight();
	}

	public final int getX() {
		return posX;
	}

	public final int getY() {
		return posY;
	}

	public final void moveBy(int x, int y) {
		int maxX = game.offsetX + 176 - width;
		int maxY = game.offsetY + 208 - height;
		posX += x;
		posY += y;
		if (posX < game.offsetX)
			posX =game.offsetX;
		if (posX > maxX)
			posX = maxX;
		if (posY < game.offsetY)
			posY = game.offsetY;
		if (posY > maxY)
			posY = maxY;
	}

	public final void paint(Graphics g) {
		g.drawImage(image, posX, posY, Graphics.TOP | Graphics.LEFT);
	}

	private GameScreen game;
	private int posX;
	private int posY;
	private Image image;
	private int width;
	private int height;
}
