package zenrelin.network;

import java.awt.Color;
import java.util.Hashtable;

/**
 * The EdgeBank is a class to store edge properties. Each edge is represented in
 * a position of the network edge vector.
 *
 */
public class EdgeBank {

    protected int parceiroA, parceiroB;
    protected Hashtable timeVector;
    private Color edgeColor;
    private float lineWidth;
    private String shapeType;
    private final Color corDestaque;
    protected boolean destaque;
    private double edgeScaleAtt;
    private double edgeWeight;
    private boolean attOn;
    private boolean isToHide;
    private boolean isVirtual;
    private int arrow, iniArrow;

    /**
     * Constructor. Also set the initial edge properties.
     *
     * @param parceiroA - id of one node.
     * @param parceiroB - id of another node. The edge must have no attribute of
     * directionality, i.e., if (parceiroA, parceiroB) is an edge (parceiroB,
     * parceiroA) is also considered an edge.
     */
    public EdgeBank(int parceiroA, int parceiroB) {
        this.parceiroA = parceiroA;
        this.parceiroB = parceiroB;
        edgeColor = new Color(153, 153, 255);
        lineWidth = 1f;
        shapeType = "SOLID";
        corDestaque = new Color(255, 204, 0);
        destaque = false;
        attOn = false;
        edgeScaleAtt = 1d;
        edgeWeight = 0d;
        arrow = 0;
        iniArrow = arrow;
        timeVector = new Hashtable();
        isToHide = false;
        isVirtual = false;
    }

    public void resetNodes(int node) {
        if (parceiroA > node) {
            parceiroA--;
        }
        if (parceiroB > node) {
            parceiroB--;
        }
    }

    /**
     * Set a new attribute, set the highlight and turn on the flag to attribute
     *
     * @param att - new attribute that will change the color and line size of
     * the edge.
     */
    public void setNewAtt(double att) {
        edgeScaleAtt = att;
        setDestaque(true);
        setAttOn();
    }

    /**
     * Set the flag to attribute on
     */

    public void setAttOn() {
        attOn = true;
    }

    /**
     * Set the flag to attribute off and reset the attribute
     */
    public void setAttOff() {
        edgeScaleAtt = 1d;
        attOn = false;
    }

    /**
     * Change the line width if the edge has attribute.
     */
    public void attToEdgeWidth(float target, float range) {
        if (attOn) {
            float projectAtt;
            range = range / 100f;
            float base = target * (1f - range);
            target -= base;
            projectAtt = (float) (base + target * edgeScaleAtt);
            this.setLineWidth(projectAtt);
        }
    }

    /**
     * Change the line color if the edge has attribute.
     *
     */
    public void attToEdgeColor(Color target) {
        if (attOn) {
            int r, g, b;
            r = (int) (target.getRed() * edgeScaleAtt);
            g = (int) (target.getGreen() * edgeScaleAtt);
            b = (int) (target.getBlue() * edgeScaleAtt);
            edgeColor = new Color(r, g, b);
        }
    }

    /**
     * Store the edge weight scaled by a fixed factor and highlight the edge.
     *
     * @param edgeWeight - original edge weight.
     */
    public void setEdgeWeight(double edgeWeight) {
        float fatorDeAproximac = 9f;
        this.edgeWeight = edgeWeight * fatorDeAproximac;
        setDestaque(true);
    }

    public void resetEdgeWeight(double edgeWeight) {
        this.edgeWeight = edgeWeight;
    }

    public double getEdgeWeight() {
        return edgeWeight;
    }

    /**
     * Register the edge direction for a time point, keeping the first one
     * registered.
     *
     * @param time - time point.
     * @param direction - edge direction at that time point.
     */
    public void loadTimeVector(int time, int direction) {
        if (!timeVector.containsKey(time)) {
            timeVector.put(time, new Integer(direction));
        }
        iniArrow = arrow;
    }

    public void marcarComoLinkVirtual() {
        isVirtual = true;
    }

    public boolean isLinkVirtual() {
        return isVirtual;
    }

    /**
     * Apply the direction registered for a time point; the edge is hidden when
     * none is registered.
     *
     * @param time - time point.
     */
    public void setTimeCourse(int time) {
        Integer direction = (Integer) timeVector.get(time);
        if (direction != null) {
            arrow = direction;
            isToHide = false;
        } else {
            isToHide = true;
        }
    }

    /**
     * Clear the time points and restore the initial direction.
     */
    public void resetTimeCourse() {
        timeVector.clear();
        isToHide = false;
        setArrowDirection(iniArrow);
    }

    /**
     * Test whether the edge should be hidden.
     *
     * @return - true if the edge shoud be hidden.
     */
    public boolean isToHideEdge() {
        return isToHide;
    }

    /**
     * Set edge A.
     *
     * @param numero id of one node.
     */
    public void setA(int numero) {
        parceiroA = numero;
    }

    /**
     * Set edge B.
     *
     * @param numero id of another node. The edge must have no attribute of
     * directionality, i.e., if (parceiroA, parceiroB) is an edge (parceiroB,
     * parceiroA) is also considered an edge.
     */
    public void setB(int numero) {
        parceiroB = numero;
    }

    /**
     * Set edge to be highlighted.
     *
     * @param destaque - true if it is to highlight the edge. Note that the edge
     * color is replaced by the highlight color.
     */
    public void setDestaque(boolean destaque) {
        this.destaque = destaque;
    }

    /**
     * Set a new highlight to this edge (reversible).
     */
    public void setDestaque() {
        if (destaque) {
            destaque = false;
        } else {
            destaque = true;
        }
    }

    /**
     * Set the edge color.
     *
     * @param edgeColor Edge color.
     */
    public void setColor(Color edgeColor) {
        this.edgeColor = edgeColor;
    }

    /**
     * Set the edge draw attributes.
     *
     * @param size - line width.
     * @param type - line style.
     */
    public void setLine(float size, String type) {
        lineWidth = size;
        shapeType = type;
    }

    /**
     * Set line width.
     *
     * @param size - line width.
     */
    public void setLine(float size) {
        lineWidth = size;
    }

    /**
     * Set line style.
     *
     * @param type - line style.
     */
    public void setLine(String type) {
        shapeType = type;
    }

    /**
     * Set line width.
     *
     * @param width - line width.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /**
     * Set edge size scale.
     *
     * @param width - scale factor for the line width.
     */
    public void setEdgeSizeScale(float width) {
        lineWidth = lineWidth * width;
    }

    /**
     * Set the edge directionality.
     *
     * @param direction 0 or 1 that represent the directionality of the edge
     * (0=AB (->); 1=BA (<-)).
     */
    public void setArrowDirection(int direction) {
        arrow = direction;
        iniArrow = arrow;
    }

    /**
     * Get the edge directionality.
     *
     * @return the edge directionality. 0 or 1 that represent the edge
     * directionality (0=AB (->); 1=BA (<-)).
     */
    public int getArrowDirection() {
        return arrow;
    }

    /**
     * Get edge parceiroA.
     *
     * @return parceiroA.
     */
    public int getA() {
        return parceiroA;
    }

    /**
     * Get edge parceiroB.
     *
     * @return parceiroB.
     */
    public int getB() {
        return parceiroB;
    }

    /**
     * Method to get the edges color. Test the highlight color. If the edge is
     * to be highlighted, it returns the color. Otherwise returns the normal
     * color.
     *
     * @return - edge color.
     */
    public Color getColor() {
        Color cor;
        if (destaque) {
            cor = corDestaque;
        } else {
            cor = edgeColor;
        }
        return cor;
    }

    /**
     * Method to get the edges line width.
     *
     * @return line width.
     */
    public float getWidth() {
        return lineWidth;
    }

    /**
     * Method to get the edges line type
     *
     * @return shapeType.
     */
    public String getType() {
        return shapeType;
    }

    /**
     * Method to get the edges highlighting mode.
     *
     * @return - destaque.
     */
    public boolean getDestaque() {
        return destaque;
    }
}
