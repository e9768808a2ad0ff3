/*
 * Paints the network held in MainFrame's static lists onto a Swing panel in layers: container
 * nodes first, then edges with optional arrowheads, then the other nodes, then red dotted pairwise
 * links within range, and last the drag-selection rectangle. Node sizes, stroke widths, arrows,
 * fonts and the pairwise range are multiplied by zoomInOut, which setZoom changes, while node
 * positions are used as stored. setArrow returns an arrowhead path and also leaves a trim point in
 * the xHead and yHead fields, so paintComponent reads those fields straight after each call. Shape
 * building, stroke choice and container outlines go through private helpers that reuse the shared
 * nodeAccount field.
 */
package zenrelin.application;

import zenrelin.network.EdgeBank;
import zenrelin.network.EdgeBankPairwise;
import zenrelin.network.NodeBank;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class GraphTask extends JPanel {
/** 
 * esta classe desenha os nodes e edges guardados no MainFrame
 * os desenhos de nodes, edges, setas, cores, tipos variados de linhas diferentes,  
 * acertos de ligaçoes de edges com as retas,etc é tudo controlado por esse classe
 *   
 * tudo é desenhado por aki : nodes , edges , etc
 */

	private NodeBank nodeAccount = null; // classe que contem as informações de um nó
	/**
	 * Scratch holder for the edge being painted; it is reassigned for each edge, so outside
	 * paintComponent it just holds the last edge drawn.
	 */
	private EdgeBank edgeAccount = null; //classe que contem as informações de uma edge
	/**
	 * Scratch holder for the pairwise entry being painted in the last pass of paintComponent.
	 */
	private EdgeBankPairwise pairwiseAccount;
	/**
	 * Multiplier for node widths and heights, stroke widths, font sizes, arrow sizes and the
	 * pairwise range; at 1.0 these are drawn at their stored size.
	 */
	private float zoomInOut = 1.0f; // nivel inicial do zoom
	/**
	 * setArrow writes here the point half an arrow length behind the arrow tip, toward the tail;
	 * paintComponent copies it right after each call to end the edge line inside the arrowhead,
	 * and the next call overwrites it.
	 */
	private float xHead;
	private float yHead;
	
	
/**
 * Only stores the value; the new zoom takes effect on the next paint, which this method does not
 * request.
 */
public void setZoom (float zoomInOut){
/** esse método recebe o valor do zoom alterado
 */
	this.zoomInOut = zoomInOut; // efetivamente muda e zoom a cada chamada
}

@Override
protected void paintComponent(Graphics g) {
/** esse componente desenha tudo na dela 
 * 		
 */
	super.paintComponent(g);
	Graphics2D g2 = (Graphics2D) g;
	// The background image is drawn at the panel origin before anything else, so any network drawn
	// afterwards paints over it.
	if (MainFrame.isSystemOpened()==false){
/** picture of the background, for when no files were opened yet
 */
		ImageIcon icon = new ImageIcon(getClass().getResource("/zenrelin/application/resources/front.png"));
	    Image image = icon.getImage();
	    g2.drawImage(image, 0, 0, null);
	}
	Stroke line = new BasicStroke(1.0f);
	g2.setStroke(line);
	RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	g2.setRenderingHints(rh);
	 int i;
	 // Containers are painted first so that edges and ordinary nodes drawn later sit on top of
	 // them; unlike the later node pass, this pass does not filter out nodes without partners.
	 for (i = 0; i < MainFrame.NodeList.size(); i++) { //desenha os nós mais abaixo (containers)
		 nodeAccount = MainFrame.NodeList.get(i);
		 if (nodeAccount.isContainer()==true) {
			 float xA = nodeAccount.getX();
			 float yA = nodeAccount.getY();
			 // Culling tests only the node centre, so a node whose centre lies just outside the
			 // view area is skipped even if part of its shape would show.
			 if (MainFrame.getViewArea().contains(xA,yA)){
				 Shape node = getNode(nodeAccount.getNodeShape(),nodeAccount.getX(),nodeAccount.getY(),nodeAccount.getW(),nodeAccount.getH());
				 if (nodeAccount.getNodeGradient()==true) {
					 // The gradient runs from white at the top-left corner of the zoomed bounding
					 // box to the node colour at its bottom-right corner; for example, centre
					 // (100,50), w=40, h=20 and zoom 1 give white at (80,40) and full colour at
					 // (120,60). macW and macH are corner coordinates, not sizes.
					 float macX = xA - nodeAccount.getW()/2.0f*zoomInOut;
					 float macY = yA - nodeAccount.getH()/2.0f*zoomInOut;
					 float macW = macX + nodeAccount.getW()*zoomInOut;
					 float macH = macY + nodeAccount.getH()*zoomInOut;
					 GradientPaint whiteToColor = new GradientPaint(macX, macY, Color.WHITE, macW, macH, nodeAccount.getNodeColor());
					 g2.setPaint(whiteToColor);
				 } else {
					 g2.setColor(nodeAccount.getNodeColor());
				 }
				 g2.fill(node);
				 g2.setColor(nodeAccount.getLineColor());
				 g2.setStroke(new BasicStroke(nodeAccount.getLineSize()*zoomInOut));
				 g2.draw(node);

				 // Labels are skipped when the zoomed font would be under 4, e.g. size 10 at zoom
				 // 0.3 gives 3. fontX and fontY count tenths of the half-width and half-height
				 // left of and above the centre: fontX 10 with w=40 at zoom 1 starts the text 20
				 // left of centre, and fontX 0 starts it at the centre.
				 if (nodeAccount.getFont().getSize()*zoomInOut>=4 && nodeAccount.legendIsOn()) {
					 g2.setColor(nodeAccount.getFontColor());
					 g2.setFont(new Font(nodeAccount.getFont().getFontName(),nodeAccount.getFont().getStyle(), (int)(nodeAccount.getFont().getSize()*zoomInOut)));
					 g2.drawString(nodeAccount.getAliases(), nodeAccount.getX()-nodeAccount.getW()*zoomInOut/2*(nodeAccount.getFontX()/10.0f), nodeAccount.getY()-nodeAccount.getH()*zoomInOut/2*(nodeAccount.getFontY()/10.0f));
				 }
			 }
		 }
	}
	 
	 //desenha edges
	Line2D.Float edgeline=new Line2D.Float();
	int size = MainFrame.EdgeList.size();
	for (i = 0;i< size ; i++) {
			edgeAccount = MainFrame.EdgeList.get(i);
			if (edgeAccount.isToHideEdge()==false) {
				int a = edgeAccount.getA(); //node a inicial
				NodeBank nodeAccount1 = MainFrame.NodeList.get(a);
				// An edge whose A end is a container is drawn only while the tree view is on; the
				// B end is not checked here.
				if (nodeAccount1.isContainer()==false || MainFrame.isToShowTree()) {
					float xA = nodeAccount1.getX();
					float yA = nodeAccount1.getY();
					int b = edgeAccount.getB();
					NodeBank nodeAccount2 = MainFrame.NodeList.get(b);
					float xB = nodeAccount2.getX();
					float yB = nodeAccount2.getY();
					// An edge is drawn when either end's centre is in view, so edges that run in
					// from an off-screen node still show.
					if (MainFrame.getViewArea().contains((xA), (yA)) || MainFrame.getViewArea().contains((xB), (yB))) {
						g2.setColor(edgeAccount.getColor());
						// The arrowheads are drawn with this plain stroke; the line itself gets
						// its own patterned stroke further down.
						g2.setStroke(new BasicStroke(edgeAccount.getWidth()*zoomInOut));
						//desenha arrowHead
						float xHeadA = xA;
						float yHeadA = yA;
						float xHeadB = xB;
						float yHeadB = yB;
						// When direction display is off, or the arrow direction is not 1, 2 or 3,
						// the line runs centre to centre and the later node pass covers its ends.
						if (MainFrame.showDirect() == true) {
							GeneralPath arrowB, arrowA;
							// Each pair of fields is copied right after its setArrow call because
							// the next call overwrites them; with direction 3 the A-end values are
							// saved before the B-end arrow is built.
							if (edgeAccount.getArrowDirection() == 1) { //header view (B node)
								arrowB = setArrow(xB, yB, xA, yA,nodeAccount2.getNodeSize(),nodeAccount2.getNodeShape());
								g2.fill(arrowB);
								g2.draw(arrowB);		
								//keep the arrow tip to trim the line there
								xHeadB = xHead;
								yHeadB = yHead;
							} else if (edgeAccount.getArrowDirection() == 2) { //header view (A node)
								arrowA = setArrow(xA, yA, xB, yB,nodeAccount1.getNodeSize(),nodeAccount1.getNodeShape());
								g2.fill(arrowA);
								g2.draw(arrowA);
								xHeadA = xHead;
								yHeadA = yHead;
							} else if (edgeAccount.getArrowDirection() == 3) { //header view (A and B)
								arrowA = setArrow(xA, yA, xB, yB,nodeAccount1.getNodeSize(),nodeAccount1.getNodeShape());
								g2.fill(arrowA);
								g2.draw(arrowA);
								xHeadA = xHead;
								yHeadA = yHead;
								arrowB = setArrow(xB, yB, xA, yA,nodeAccount2.getNodeSize(),nodeAccount2.getNodeShape());
								g2.fill(arrowB);
								g2.draw(arrowB);
								xHeadB = xHead;
								yHeadB = yHead;
							}
						}
						edgeline.setLine(xHeadA, yHeadA, xHeadB, yHeadB); //desenha a linha da node a a node b
						// The unscaled edge width is passed here because setLineType applies
						// zoomInOut itself.
						line = setLineType (edgeAccount.getWidth(),edgeAccount.getType());
						g2.setStroke(line);
						g2.draw(edgeline);
					}
				}
			}
		}
	//desenha nós menos dos containers
	for (i = 0; i < MainFrame.NodeList.size(); i++) {
		nodeAccount = MainFrame.NodeList.get(i);
		float xA = (nodeAccount.getX());
		float yA = (nodeAccount.getY());
		int k = nodeAccount.getNumParceiros();
		if (MainFrame.showIsoleted() || k != 0) {
			if (nodeAccount.isContainer()==false){
				if (MainFrame.getViewArea().contains((xA), (yA))){
					Shape node = getNode(nodeAccount.getNodeShape(),nodeAccount.getX(),nodeAccount.getY(),nodeAccount.getW(),nodeAccount.getH());
					if (nodeAccount.getNodeGradient()==true) {
						// Both branches build the same white-to-colour gradient, so the shape
						// makes no difference to the fill.
						if (nodeAccount.getNodeShape().equals("ELLIPSE")==true || nodeAccount.getNodeShape().equals("ROUNDED_RECTANGLE")) {
							float macX = xA - nodeAccount.getW()/2.0f*zoomInOut;
							float macY = yA - nodeAccount.getH()/2.0f*zoomInOut;
							float macW = macX + nodeAccount.getW()*zoomInOut;
							float macH = macY + nodeAccount.getH()*zoomInOut;
							GradientPaint whiteToColor = new GradientPaint(macX, macY, Color.WHITE, macW, macH, nodeAccount.getNodeColor());
							g2.setPaint(whiteToColor);
						} else {
							float macX = xA - nodeAccount.getW()/2.0f*zoomInOut;
							float macY = yA - nodeAccount.getH()/2.0f*zoomInOut;
							float macW = macX + nodeAccount.getW()*zoomInOut;
							float macH = macY + nodeAccount.getH()*zoomInOut;
							GradientPaint whiteToColor = new GradientPaint(macX, macY, Color.WHITE, macW, macH, nodeAccount.getNodeColor());
							g2.setPaint(whiteToColor);
						}
					} else {
						g2.setColor(nodeAccount.getNodeColor());
					}
					g2.fill(node);
					g2.setColor(nodeAccount.getLineColor());
					g2.setStroke(new BasicStroke(nodeAccount.getLineSize()*zoomInOut));
					g2.draw(node);
					if (nodeAccount.getFont().getSize()*zoomInOut>=4 && nodeAccount.legendIsOn()) {
						g2.setColor(nodeAccount.getFontColor());
						g2.setFont(new Font(nodeAccount.getFont().getFontName(),nodeAccount.getFont().getStyle(), (int)(nodeAccount.getFont().getSize()*zoomInOut)));
						g2.drawString(nodeAccount.getAliases(), nodeAccount.getX()-nodeAccount.getW()*zoomInOut/2*(nodeAccount.getFontX()/10.0f), nodeAccount.getY()-nodeAccount.getH()*zoomInOut/2*(nodeAccount.getFontY()/10.0f));
					}
				}
			}
		}
	}

	// A pairwise link is drawn only when the distance between the centres is below the pairwise
	// range times the zoom: range 100 at zoom 2 draws links shorter than 200 and skips one of
	// exactly 200. It always uses red with a short-dotted stroke of base width 2.
	if (!MainFrame.EdgeListPairwise.isEmpty()) {
		size = MainFrame.EdgeListPairwise.size();
		for (i = 0;i< size ; i++) {
			pairwiseAccount = MainFrame.EdgeListPairwise.get(i);
			int a = pairwiseAccount.getA(); //node a inicial
			nodeAccount = MainFrame.NodeList.get(a);
			float xA = nodeAccount.getX();
			float yA = nodeAccount.getY();
			int b = pairwiseAccount.getB();
			nodeAccount = MainFrame.NodeList.get(b);
			float xB = nodeAccount.getX();
			float yB = nodeAccount.getY();
			double vx = xB - xA;
			double vy = yB - yA;
			double len = Math.sqrt(vx*vx + vy*vy);
			double pairwiseRange = MainFrame.getPairwiseRange();
			if (len >= (pairwiseRange * zoomInOut)) {
				;
			} else {
				if (MainFrame.getViewArea().contains((xA), (yA)) || MainFrame.getViewArea().contains((xB), (yB))) {
			      g2.setColor(new Color(255,0,0));
				edgeline.setLine(xA, yA, xB, yB); //desenha a linha da node a a node b
				line = setLineType (2.0f,"DOTTED_SHORT");
				g2.setStroke(line);
				g2.draw(edgeline);
				}
			}	
		}
	}
    // The stroke is reset to width 1 so the selection rectangle stays thin whatever stroke the
    // last edge or link used.
    g2.setStroke(new BasicStroke(1.0f));
	
	// The drag rectangle is drawn last so it stays above every node and edge.
	if (MainFrame.getDragArea()!=null) {
		Rectangle2D areaSelect = MainFrame.getDragArea();
		g2.setColor(new Color(255,204,0));
		g2.draw(areaSelect);
	}
}

/**
 * Builds a closed triangle whose tip stops short of the head node's centre by the node radius plus
 * 5, all times zoom. The xHead and yHead parameters start as the head node centre and are
 * reassigned to the tip, while the fields of the same name receive the trim point.
 */
private GeneralPath setArrow(float xHead, float yHead, float xTail, float yTail,float nodeSize,String nodeType) {
/** esse método é utilizado para desenhar a seta cnjo vértice está sobre a nodeB
 * this method find the intercept point over the node side (to be the START point to the edge)
 * 		therefore, only the center of the node is needed (x and y)
 * 		 
 */
	final double ARROW_ANGLE = Math.PI / 6;
	final double ARROW_LENGTH = 10*zoomInOut;
	final double ARROW_POSITION = 5; // tamanho do raio menos que a seta desenhada
	// The node extent is nodeSize*20; other shapes use half of it as radius, while rectangle,
	// rounded rectangle and triangle use half the diagonal, which reaches their corners.
	double lenToTarget = nodeSize*20 / 2; 
	double dx, dy, d;
	double ddx, ddy;
	double xCap=0;
	double yCap=0;
	if (nodeType.equals("RECTANGLE") || nodeType.equals("ROUNDED_RECTANGLE") || nodeType.equals("TRIANGLE")) {
		lenToTarget =  (nodeSize*20)*Math.sqrt(2) / 2; //maior tamanho da midia diagonal
		} 
	dx = xHead - xTail;
	dy = yHead - yTail;
	d = Math.sqrt(dx*dx + dy*dy);
	// Example at zoom 1 with an ELLIPSE of nodeSize 1, tail (0,0) and head (100,0): lenToTarget is
	// 10, dR is 15 and d is 100, so ddx is 15 and xCap is 5; the horizontal case below gives dx 85
	// and xCap 80, which puts the tip at (85,0) and trims the line at (80,0).
	double dR = (lenToTarget + ARROW_POSITION)*zoomInOut;

	// Both branches compute the same values: ddx and ddy are the unsigned parts of dR along the
	// edge direction, and xCap and yCap are the unsigned parts of half the arrow length.
	if (Math.abs(dx)<=Math.abs(dy)) {
	    ddx =  dR*Math.abs(dx/d);
	    ddy =  dR*Math.abs(dy/d);
        xCap = ARROW_LENGTH/2*Math.abs(dx/d);
        yCap = ARROW_LENGTH/2*Math.abs(dy/d);
	} else {
	    ddx =  dR*Math.abs(dx/d);
	    ddy =  dR*Math.abs(dy/d);
	    xCap =  ARROW_LENGTH/2*Math.abs(dx/d);
	    yCap =  ARROW_LENGTH/2*Math.abs(dy/d);
	}
	// The sign of each pull-back follows the quadrant of the head relative to the tail, so the tip
	// always moves toward the tail, and the cap point moves a further half arrow length the same
	// way.
	if (xHead>xTail && yHead>yTail) {
		dx = dx-ddx;
		dy = dy-ddy;
		xCap=dx-xCap;
        yCap=dy-yCap;
	} else if (xHead<xTail && yHead<yTail) {
		dx = dx+ddx;
		dy = dy+ddy;
		xCap=dx+xCap;
        yCap=dy+yCap;
	} else if (xHead<xTail && yHead>yTail) {
		dx = dx+ddx;
		dy = dy-ddy;
		xCap=dx+xCap;
        yCap=dy-yCap;
	} else if (xHead>xTail && yHead<yTail) {
		dx = dx-ddx;
		dy = dy+ddy;
		xCap=dx-xCap;
        yCap=dy+yCap;
	} else if (xHead==xTail && yHead>yTail) {
		dy = dy-ddy;
		yCap=dy-yCap;
	} else if (xHead==xTail && yHead<yTail) {
		dy = dy+ddy;
		yCap=dy+yCap;
	} else if (yHead==yTail && xHead>xTail) {
		dx = dx-ddx;
		xCap=dx-xCap;
	} else if (yHead==yTail && xHead<xTail) {
		dx = dx+ddx;
		xCap=dx+xCap;
	}
	// These assignments set the local tip position; the field writes below need the this prefix
	// because the parameters shadow the fields.
	xHead = xTail+(float)dx;
	yHead = yTail+(float)dy;
	this.xHead = xTail+(float)xCap; //vertice da seta
	this.yHead = yTail+(float)yCap;
	// The wing points lie ARROW_LENGTH back from the tip at 30 degrees on each side of the edge
	// direction; in the example the angle is 0, so the wings sit at about (76.3, 5) and (76.3,
	// -5).
	final double angle = Math.atan2(dy, dx);
	//one side of the arrow head
	float x1 = (float)(xHead - ARROW_LENGTH * Math.cos(angle-ARROW_ANGLE));
	float y1 = (float)(yHead - ARROW_LENGTH * Math.sin(angle-ARROW_ANGLE));
	//the other side of the arrow head
	float x2 = (float)(xHead - ARROW_LENGTH * Math.cos(angle+ARROW_ANGLE));
	float y2 = (float)(yHead - ARROW_LENGTH * Math.sin(angle+ARROW_ANGLE));
	// criar seta
	GeneralPath arrow = new GeneralPath();
	arrow.moveTo(x1,y1);
	arrow.lineTo(xHead,yHead);
	arrow.lineTo(x2,y2);
	arrow.closePath();
	return arrow;
}
/**
 * Returns the stroke for an edge pattern name, or null for any name other than the four handled.
 * Dash lengths scale with the zoomed width: width 2 at zoom 1 makes LONG_DASH 16 on and 16 off,
 * and DOTTED 2 on and 8 off.
 */
private Stroke setLineType (float lineWidth, String type) {
/** esse método desenha os tipos de traço que o edge vai ter
 * 		
 */
	//ajusta a espessura da linha ao zoom
	float size = lineWidth * zoomInOut;
	Stroke line = null;
	if (type.equals("LONG_DASH")) {
		float dash[] = {size*8.0f};
	    line = new BasicStroke(size, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL, 10.0f, dash, 0.0f);
	}

	if (type.equals("SOLID")) { //traço solido
		line = new BasicStroke(size);
	}

	if (type.equals("DOTTED")) {
		float dot[] = {size*1.0f,size*4.0f};  //hard Dot
	    line = new BasicStroke(size, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL, 10.0f, dot, 0.0f);
	}
	// Round caps on the nearly zero-length dashes make each dash a round dot about one line width
	// across.
	if (type.equals("DOTTED_SHORT")) {
		float dot[] = {size*0.1f, size*4.0f};  //hard dot
	    line = new BasicStroke(size,BasicStroke.CAP_ROUND,BasicStroke.JOIN_BEVEL , 10.0F, dot,0.0f);
	}
	return line;
}
/**
 * Only the width and height are zoomed; the centre x and y are used as passed, and any unknown
 * shape name falls back to an ellipse.
 */
private Shape getNode (String nodeType, float x, float y, float w, float h){
	// esse método apenas obtem a figura que aparecerá na tela
	Shape node;
	w = w * zoomInOut;
	h = h * zoomInOut;
		if (nodeType.equals("ELLIPSE")) {
			node = circleRectangle(x, y, w, h, 1f);
		} else if (nodeType.equals("RECTANGLE")) {
			node = circleRectangle(x, y, w, h, 0f);
		} else if (nodeType.equals("ROUNDED_RECTANGLE")) {
			node = circleRectangle(x, y, w, h, 0.7f);
		} else if (nodeType.equals("TRIANGLE")) {
			node = triangle(x, y, w, h);
		} else if (nodeType.equals("DIAMOND")) {
			node = diamond(x, y, w, h);
		}else {
			node = circleRectangle(x, y, w, h, 1f);
		}
	return node;
}
/**
 * The apex sits at the top centre of the w by h box and the base lies along its bottom edge.
 */
private Shape triangle(float x, float y, float w, float h){
	GeneralPath path = new GeneralPath();
	path.moveTo(x-w/2,y+h/2);
	path.lineTo(x,y-h/2);
	path.lineTo(x+w/2,y+h/2);
	path.closePath();
	return path;
}
/**
 * The vertices are the midpoints of the four sides of the w by h box centred on x,y.
 */
private Shape diamond(float x, float y, float w, float h){
	GeneralPath path = new GeneralPath();
	path.moveTo(x-w/2,y);
	path.lineTo(x,y+h/2);
	path.lineTo(x+w/2,y);
	path.lineTo(x,y-h/2);
	path.closePath();
	return path;
}
/**
 * Arc sizes are fractions of the box: arc 1 makes the corner arcs span the whole box, which gives
 * an ellipse, arc 0 gives a plain rectangle, and 0.7 gives the rounded rectangle.
 */
private Shape circleRectangle(float x, float y, float w, float h, float arc){
/** esse método cria os retangulos e elipses dos nodes
 * 		
 */
	Shape node = new RoundRectangle2D.Float( x - w / 2, y - h / 2, w, h, w * arc, h * arc );
	return node;
	}
/**
 * Joins the centres of the listed nodes, given as Integer indices into NodeList, into a closed
 * path and returns only its bounding rectangle, so the order of the indices does not matter. It
 * leaves the shared nodeAccount field pointing at the last listed node.
 */
private Shape getContainer(ArrayList components){
	GeneralPath path = new GeneralPath();
	int i; int flagMove = 0; int nestedNode;
	for (i= 0;i <components.size() ; i++){
		nestedNode = (Integer)components.get(i);
		nodeAccount = MainFrame.NodeList.get(nestedNode);
		if (flagMove==0) {
			flagMove = 1;
			path.moveTo(nodeAccount.getX(),nodeAccount.getY());
		} else {
			path.lineTo(nodeAccount.getX(),nodeAccount.getY());
		}
	}
	if (flagMove==1) path.closePath(); // sem moveTo não há caminho a fechar
	Rectangle2D rr = path.getBounds2D();
	return rr;
}
/**
 * Builds a curved outline around the listed nodes: each node's angle from the given centre comes
 * from atan, nodes at or right of the centre are kept apart from those left of it, and each side
 * is ordered by angle before its points are pushed 40 units outward and joined by cubic curves.
 */
private Shape getContainerOLD(ArrayList components, float xCentre, float yCentre){
	double[][] angleLenR = new double[components.size()][2];
	double[][] angleLenL = new double[components.size()][2];
	double[] toSortR = new double[components.size()];
	double[] toSortL = new double[components.size()];
	double dx,dy,len,q; int contaR = 0 ; int contaL = 0 ; int i, j;
	int nestedNode;
	//make ordanence of angles
	for (i= 0;i <components.size() ; i++){
		nestedNode = (Integer)components.get(i);
		nodeAccount = MainFrame.NodeList.get(nestedNode);
		dx = nodeAccount.getX()-xCentre;
		dy = nodeAccount.getY()-yCentre;
		len = Math.sqrt(dx*dx + dy*dy);
		q=Math.atan(dy/dx);
		if (nodeAccount.getX()>=xCentre){ //right side
			angleLenR[i][0] = q;
			angleLenR[i][1] = len;
			toSortR[i] = q;
			contaR = contaR + 1;
			// The 100.0 filler is larger than any atan result, which lies between minus and plus
			// pi/2, so after sorting the first contaR entries of toSortR, and the first contaL of
			// toSortL, are the real angles.
			toSortL[i] = 100.0; // periferia
		} else {
			angleLenL[i][0] = q;
			angleLenL[i][1] = len;
			toSortL[i] = q;
			contaL = contaL + 1;
			toSortR[i] = 100.0;
		}
	}
	Arrays.sort(toSortR);
	Arrays.sort(toSortL);
	// Each sorted angle is matched against every row holding the same angle, so equal angles add
	// more rows than there are nodes, and the ten spare rows give that room. Columns 2 to 4 record
	// the angle, the pushed-out length and a degree value, but only columns 0 and 1 feed the path.
	double[][] arrayOrdenado = new double[components.size()+10][5];
	int depositosOrdenados = 0;
	for (i=0; i< contaR; i++){
		for (j=0 ; j< angleLenR.length; j++){
			if (toSortR[i] == angleLenR[j][0])	{
				dx = xCentre + (angleLenR[j][1] + 40) * Math.cos(angleLenR[j][0]);
				dy = yCentre + (angleLenR[j][1] + 40) * Math.sin(angleLenR[j][0]);
				arrayOrdenado[depositosOrdenados][0] = dx;
				arrayOrdenado[depositosOrdenados][1] = dy;
				arrayOrdenado[depositosOrdenados][2] = angleLenR[j][0]; // angle original
				arrayOrdenado[depositosOrdenados][3] = angleLenR[j][1]+40; // length (real + 40 para começar fora da bolinha)
				arrayOrdenado[depositosOrdenados][4] = Math.toDegrees(angleLenR[j][0])+90;
				depositosOrdenados = depositosOrdenados + 1;
			}
		}
	}
	for (i=0; i< contaL ; i++){
		for (j=0 ; j< angleLenL.length; j++){
			if (toSortL[i] == angleLenL[j][0])	{
				// Left-side points subtract the vector because atan returns an angle pointing
				// right; subtracting turns it to the left of the centre.
				dx = xCentre - (angleLenL[j][1] + 40) * Math.cos(angleLenL[j][0]);
				dy = yCentre - (angleLenL[j][1] + 40) * Math.sin(angleLenL[j][0]);
				arrayOrdenado[depositosOrdenados][0] = dx;
				arrayOrdenado[depositosOrdenados][1] = dy;
				arrayOrdenado[depositosOrdenados][2] = angleLenL[j][0]; // angle original
				arrayOrdenado[depositosOrdenados][3] = angleLenL[j][1]+40; // length (real + 40 para começar fora da bolinha)
				arrayOrdenado[depositosOrdenados][4] = 90 - Math.toDegrees(angleLenL[j][0]) + 180;
				depositosOrdenados = depositosOrdenados +1;
			}
		}
	}	
	GeneralPath path = new GeneralPath();
	int flagMove = 0;
	float x1,y1,x2,y2,x3,y3;
	// Curves advance two points at a time and each uses three consecutive points, so 7 stored
	// points give curves ending at points 2 and 4; with fewer than 4 points no curve is made and
	// the path stays empty.
	for (i=0; i< depositosOrdenados-3 ; i=i+2) {
		x1 = (float)(arrayOrdenado[i][0]); 
		y1 = (float)(arrayOrdenado[i][1]); 
		x2 = (float)(arrayOrdenado[i+1][0]); 
		y2 = (float)(arrayOrdenado[i+1][1]); 
		x3 = (float)(arrayOrdenado[i+2][0]); 
		y3 = (float)(arrayOrdenado[i+2][1]); 
		if (flagMove==0) {
			flagMove = 1;
			path.moveTo(x1,y1);
			path.curveTo(x1, y1, x2,y2, x3,y3);
		} else {
			path.curveTo(x1, y1, x2,y2, x3,y3);
		}
	}
	if (flagMove==1) path.closePath();
	return path;
}
}
