package zenrelin.application;

import java.awt.geom.Point2D;

/** 
 * esta classe controla os movimentos de zoom da tela
 * ao manipular essas matrizes abaixo o desenho obtem um comportamento 
 * nessa funçao o ponto que recebe o zoom não muda de valor 
 */

public class Zoom {
	/**
	 * Moves each point by 10% of its distance to the focus on each axis; flip 1 pulls points in
	 * and -1 pushes them out. The focus stays fixed and the points change in place. Example: focus
	 * x 100 turns x 200 into 190 or 210.
	 */
	public Point2D[] setZoom(Point2D[] pontos, double flip, double focoX, double focoY) {
		//	esta função tem o parâmetro focoX e focoY, onde deve ser inserido as coordenadas do foco do mouse
		double zoom_x,zoom_y;
		double distance;
		double fator = 0.10;
	
		for (int i = 0; i < pontos.length; i++) {
			double x = pontos[i].getX();
			double y = pontos[i].getY();
			distance = Math.abs(focoY - y);
			zoom_y = distance * fator;
			if (y < focoY) y = y + (flip * zoom_y);
			else y = y - (flip * zoom_y);
	
			distance = Math.abs(focoX - x);
			zoom_x = distance * fator;
			if (x < focoX) x = x + (flip * zoom_x);
			else x = x - (flip * zoom_x);
	
			pontos[i].setLocation(x, y);
		}
		return pontos;
	}

	public Point2D[] resetZoom(Point2D[] pontos, double zoomInOut, double focoX, double focoY) {
		double zoom_x, zoom_y;
		double distance;
		// Scales each distance to the focus down to distance / zoomInOut, so zoomInOut must not be
		// 0. Zoom 2 gives factor 0.5: x 200 with focus 100 becomes 150.
		double fator = 1 - (1/zoomInOut);
		for (int i = 0; i < pontos.length; i++) {
			double x = pontos[i].getX();
			double y = pontos[i].getY();
	
			distance = Math.abs(focoY - y);
			zoom_y = distance * fator;
			if (y < focoY) y = y + zoom_y;
			else y = y - zoom_y;
	
			distance = Math.abs(focoX - x);
			zoom_x = distance * fator;
			if (x < focoX) x = x + zoom_x;
			else x = x - zoom_x;
	
			pontos[i].setLocation(x, y);
		}
		return pontos;
	}

	public Point2D[] setCenter(Point2D[] pontos, double focoX, double focoY) {
		double x, y, centroX, centroY;
		// The sentinels assume coordinates within ±1e8, and the bounding box centre is moved onto
		// the focus.
		double xMax = -100000000, yMax = -100000000, xMin = 100000000, yMin = 100000000;
	
		for (int i = 0; i < pontos.length; i++) { //	OBTER O CENTRO DO DESENHO
			x = pontos[i].getX();
			y = pontos[i].getY();
			if (x > xMax) xMax = x;
			if (y > yMax) yMax = y;
			if (x < xMin) xMin = x;
			if (y < yMin) yMin = y;
		}
		centroX = xMin + (xMax - xMin) / 2;
		centroY = yMin + (yMax - yMin) / 2;
	
		double deltaX = focoX - centroX;
		double deltaY = focoY - centroY;
	
		for (int i = 0; i < pontos.length; i++) {
			x = pontos[i].getX() + deltaX;
			y = pontos[i].getY() + deltaY;
			pontos[i].setLocation(x, y);
		}
		return pontos;
	}
}
