/*
 * NodeBank holds the state of one drawn graph node: its fixed ID and label, its position, its size
 * and shape geometry, its colors and font, its layout velocity values, and its group, cluster and
 * nesting markers. Partners are kept as node indices, and each new index is stored in partnerList,
 * keyPartnerList and numParceiros together. Container nodes refer to other nodes by index into
 * MainFrame.NodeList. updateContainer and updateContainerSize move and size a container from the
 * components assigned to it. Setting destaque or destaqueTree on a container passes the same value
 * down to its components, recursively. The attribute value nodeScaleAtt drives the size and color
 * mappings.
 */
package zenrelin.network;

import zenrelin.application.MainFrame;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;

public class NodeBank {

    /**
     * Partner node indices in the order they were added, with no duplicates. getParceiros returns
     * this list itself, so changes made by a caller bypass keyPartnerList and numParceiros.
     */
    protected ArrayList<Integer> partnerList;
    protected ArrayList<Integer> containerComponentsList;
    
    /**
     * Maps each partner index to its position in partnerList, giving addParceiro a hash lookup for
     * duplicates instead of a scan of the list.
     */
    protected Hashtable keyPartnerList;

    /**
     * Never changes after construction; getContainerSize compares it with each component's
     * nestedAssignment to decide which components count.
     */
    private final String nodeID;
    /**
     * Base width and height of 20, which the size and bend setters scale to get w and h.
     */
    private final float w0;
    private final float h0;

    private Color nodeColor;
    private Color lineColor;
    private Color fontColor;

    protected float x;
    protected float y;
    /**
     * The size and bend setters recompute w and h, but setNode(x, y, h, w) overwrites them
     * directly until one of those setters is called again.
     */
    protected float w;
    protected float h;

    /**
     * Set to the random start position in reset and changed only by setNodeToSave; moving the node
     * with setX, setY or setNode leaves them as they were.
     */
    private float xToSave;
    private float yToSave;

    private float nodeSize;
    /**
     * A percentage that sets the aspect ratio: at 50, h and w are equal, and higher values make
     * the node taller and narrower.
     */
    private float nodeBend;
    /**
     * Matches partnerList.size() as long as only addParceiro and resetParceiros change the partner
     * structures.
     */
    private int numParceiros;
    private int fonteSize;

    private String aliases;
    private String nodeShape;
    /**
     * One Point2D reused by getPoint, so the constructor path through reset must create it before
     * the first getPoint call.
     */
    private Point2D ponto;

    private float lineWith;

    private Font font;

    private float fontPositionX;
    private float fontPositionY;

    /**
     * A fixed color that getLineColor and getFontColor return in place of the stored colors while
     * destaque is true.
     */
    private final Color corDestaque;
    protected boolean destaque;

    /**
     * Layout displacement and velocity for this node; resetRelax sets them back to 0, 0 and 1.
     */
    protected double dx;  // RELAX
    protected double dy;  // RELAX
    protected double veloxy;
    
    /**
     * The attribute value that the att methods read as a 0 to 1 fraction; setAttOff sets it back
     * to 1.
     */
    private double nodeScaleAtt;
    private boolean attOn;

    private boolean nodeIsGrupo;
    private boolean displayLegend;
    
    private boolean isClusterAssigned;
    /**
     * Component names joined with ";", newest first; groupCompNumber counts how many have been
     * added.
     */
    private String groupComponets;
    private int groupCompNumber;
    private int clusterID;
    
    private boolean isUnderPairwise;
    
    /**
     * Holds the nodeID of the enclosing container, or the fixed sentinel string when the node is
     * not nested.
     */
    protected String nestedAssignment;
    private boolean isNestedNode;
    
    private boolean stopContainer;
    private boolean isContainer;
    
    private boolean destaqueTree;
    
    private boolean nodeGradient;

    /**
     * Sets the fixed fields, starts the label as the ID, and then calls reset for everything else,
     * so the partner and container lists exist before any use.
     */
    public NodeBank(String umNodeID) {

        this.nodeScaleAtt = 1;
        
        this.nodeID = umNodeID;
        this.aliases = umNodeID;
        this.numParceiros = 0;
        this.corDestaque = new Color(255, 204, 0);
        this.partnerList = new ArrayList();
        this.containerComponentsList = new ArrayList();
        this.keyPartnerList = new Hashtable();
        this.h0 = 20; // tamanho original
        this.w0 = 20;

        reset();
    }
    
    /**
     * Restores the visual and layout defaults. Partner and container lists, aliases, nodeScaleAtt,
     * nestedPosition and nestedVelox are left unchanged; only attOn is cleared.
     */
    public void reset(){
        this.nodeColor = new Color(255, 102, 102);
        this.lineColor = new Color(255, 0, 0);
        this.fontColor = new Color(51, 51, 51);
     
        this.destaque = false;
        this.attOn = false;
        // Math.random() lies in [0, 1), so the start position falls within x in [0, 600) and y in
        // [0, 400).
        this.x = (float) Math.random() * 600;
        this.y = (float) Math.random() * 400;

        this.xToSave = this.x;
        this.yToSave = this.y;
       
        this.fontPositionX = 10;
        this.fontPositionY = 12;

        // Matches nodeSize 1 and nodeBend 50: h = 20·1·(0.5+0.5) = 20 and w = 20·1·(1+0) = 20, the
        // same as setNodeSize(1) would give.
        this.h = 20; // tamanho original
        this.w = 20;
        this.nodeBend = 50;
        this.nodeSize = 1;

        this.ponto = new Point2D.Double(this.x, this.y);

        this.lineWith = 1; //Largura da linha

        this.fonteSize = 12;
        this.font = new Font("Arial", Font.PLAIN, fonteSize);

        this.nodeShape = "ELLIPSE";

        this.nodeIsGrupo = false;
        this.groupComponets = "";
        this.groupCompNumber = 0;

        this.displayLegend = true;
        
        this.clusterID = 0;
        this.isClusterAssigned = false;
        
        this.isUnderPairwise = false;
        
        resetRelax();
        
        this.isNestedNode = false;
        this.isContainer = false;
        // The same sentinel string that resetNestedAssignment sets; it must never equal a real
        // nodeID, or getContainerSize would count unnested nodes.
        this.nestedAssignment = "assignRoot_meaninglessCode1245ty890xyz";

        this.destaqueTree = false;
        this.stopContainer = true;
        
        this.nodeGradient = false;
    }

    /**
     * Returns true when the index is added and false when it is already present. For example,
     * adding 5, then 7, then 5 gives partnerList [5, 7] and keys 5→0 and 7→1, and the third call
     * returns false.
     */
    public boolean addParceiro(int parceiro) {

        boolean deposito = false;

        if (partnerList.size() == 0) {
            partnerList.add(new Integer(parceiro));
            keyPartnerList.put(parceiro, new Integer(numParceiros));
            numParceiros = numParceiros + 1;
            deposito = true;
        } else if (!keyPartnerList.containsKey(parceiro)) {
            partnerList.add(new Integer(parceiro));
            keyPartnerList.put(parceiro, new Integer(numParceiros));
            numParceiros = numParceiros + 1;
            deposito = true;
        }
        return deposito;
    }

    public ArrayList<Integer> getParceiros() {
        return this.partnerList;
    }

    public int getNumParceiros() {
        return this.numParceiros;
    }

    /**
     * Clears both structures and the counter together, so they stay in step for the next
     * addParceiro.
     */
    public void resetParceiros() {
        this.partnerList.clear();
        this.keyPartnerList.clear();
        this.numParceiros = 0;
    }
    
    public void setGroupStatus(boolean status){
        this.nodeIsGrupo = status;
    }
    
    /**
     * Prepends the new name unless the count is zero. For example, "a" and then "b" gives "b;a"
     * with a count of 2. After setGroupCompNumber(0), the next call replaces the string instead of
     * adding to it.
     */
    public void setGroupComponents(String comp){
        if (groupCompNumber == 0) {
                this.groupComponets = comp;
            } else {
                this.groupComponets = comp + ";" + this.groupComponets;
            }
        this.groupCompNumber += 1;
    }
    
    public void setGroupCompNumber(int number){
        this.groupCompNumber = number;       
    }
    
    /**
     * Takes the square root because h and w both scale with nodeSize, so the drawn area grows in
     * proportion to size. For example, size 4 gives nodeSize 2 and a 40×40 node at bend 50.
     */
    public void setGroupSize(float size){
        setNodeSize((float) Math.sqrt(size));        
    }
    
    public boolean getGroupStatus(){
        return this.nodeIsGrupo;
    }
    
    public String getGroupComponets(){
        return this.groupComponets;
    }
    
    public int getGroupCompNumber(){
        return this.groupCompNumber;
    }
    
    /**
     * Colors the node along a blue→green→red ramp by the ratio (assignID+1)/numClusters. The fIn
     * test is the same as checking ratio ≥ 0.5. With 4 clusters, ID 0 gives ratio 0.25, fOut 127
     * and color (0,128,127); ID 1 gives 0.5 and pure green; ID 3 gives 1.0 and pure red.
     * numClusters must be positive and assignID must be within 0..numClusters-1, or a channel
     * leaves 0..255 and the Color constructor throws.
     */
    public void assignClusterID(int assignID, int numClusters){
    
        this.isClusterAssigned = true;
        this.clusterID = assignID;
        
        //CLUSTER COLOR
        double a = clusterID + 1; 
        double b = numClusters;
        double fIn = ( a / b )* Math.pow(255,3);
            
         if ( fIn >= 0.5*Math.pow(255,3)){
             //Normaliza e transforma em Int
             int fOut = (int) ( ((a / b)-0.5) / 0.5 * 255 );
             //Escalona para Gradiente Verde-Red
             this.nodeColor = new Color(fOut, 255-fOut, 0);
             this.lineColor = new Color(fOut, 255-fOut, 0);
         }else{
             //Normaliza e transforma em Int
             int fOut = (int) ( ((a / b)) / 0.5 * 255 );
             //Escalona para Gradiente Azul-Verde
             this.nodeColor = new Color(0, 255-fOut, fOut);
             this.lineColor = new Color(0, 255-fOut, fOut);
         }        
    }
    
    public int getClusterID(){
        return this.clusterID;
    }    
    
    public boolean isClusterAssigned(){
        return this.isClusterAssigned;
    }
    
    public void setNodeNested(String nestID){
        this.nestedAssignment = nestID;
        this.isNestedNode = true;
    }
    
    public String getNestedAssignment(){
        return this.nestedAssignment;
    }
    
    public void resetNestedAssignment(){
        this.isNestedNode = false;
        this.nestedAssignment = "assignRoot_meaninglessCode1245ty890xyz";       
    }
    
    public boolean isNodeNested(){
        return this.isNestedNode;
    }
    
    /**
     * Stored and returned here only; nothing in this class reads it.
     */
    private int nestedPosition = 0;
    
   
    public void setNestedPosition(int position){
        this.nestedPosition = position;
    }

    public int getNestedPosition(){
        return this.nestedPosition;
    }

private double nestedVelox = 0;


    public void setNestedVelox(double velox){
        this.nestedVelox = velox;
    }

    public double getNestedVelox(){
        return this.nestedVelox;
    }
    
    /**
     * Package-visible bounds of the components' path, overwritten on each getContainerSize call.
     */
    Rectangle2D componentsRectangle;
    
    public void setContainer(boolean status){
        this.isContainer = status;
    }
     
    /**
     * Grows the container by a factor of 1 + 0.01·temperature per call while nodeSize is less than
     * 1.2 times the estimate; it never shrinks it. For example, temperature 10 multiplies the size
     * by 1.1. With no counted components the estimate is 0, the ratio is infinite or NaN, and
     * nothing grows.
     */
    public void updateContainerSize(double temperature){            
        double estimatedSize = getContainerSize(this.containerComponentsList);
        
        // grows the container by a temperature-dependent step while it is smaller than the cutoff ratio
        float fatorTamanho = (float)(this.nodeSize / estimatedSize);
        float cutoff = 1.2f;
        float fatorDelta = (float)(0.01 * temperature);
        if(fatorTamanho < cutoff){ 
           setNodeSizeScale( 1+ fatorDelta );
        }   
    }      
    
    /**
     * contains autoboxes the int, so duplicates are found by value.
     */
    public void addContainerComponent(int component){
        
        if (containerComponentsList.size() == 0) {
            containerComponentsList.add(new Integer(component));
        } else if (!containerComponentsList.contains(component)) {
            containerComponentsList.add(new Integer(component));
        }    
    }
    
    public ArrayList<Integer> getContainerComponents(){
        return this.containerComponentsList;
    }
   
    public void resetContainerComponents(){
        this.containerComponentsList.clear();
    }
    
    public boolean isContainer(){
        return this.isContainer;
    }
    
    public boolean isContainerStoped(){
        return this.stopContainer;
    }
    
    public void setContainerStoped(boolean movement){
        this.stopContainer = movement;
    }
    
    /**
     * Moves the container to the centroid of all listed components, then sets nodeSize outright to
     * the estimate instead of stepping toward it as updateContainerSize does.
     */
    public void updateContainer(){
        updateContainerCoord();
        double estimatedSize = getContainerSize(this.containerComponentsList);
        setNodeSize( (float) estimatedSize );
    }
    
    /**
     * Averages the positions of every listed component, whatever their nestedAssignment. For
     * example, components at (0,0) and (100,40) place the container at (50,20).
     */
    private void updateContainerCoord(){

        float containerX = 0;
        float containerY = 0;
        if (containerComponentsList.size() == 0) return; // sem componentes o container fica onde está

        for (int k = 0; k < containerComponentsList.size(); k++) {
            int nestedNode = containerComponentsList.get(k).intValue();
            NodeBank nodeAccount = MainFrame.NodeList.get(nestedNode);

                containerX += nodeAccount.getX();
                containerY += nodeAccount.getY();
        }
            containerX /= containerComponentsList.size();
            containerY /= containerComponentsList.size();

            setX(containerX);
            setY(containerY);
        
    }
    
    /**
     * Recurses through nested containers and stops only at non-containers or empty lists, so
     * containment must not form a cycle. Both branches pass the same value down.
     */
    public void setDestaqueTree(boolean destaque) {
        
        this.destaqueTree = destaque;
        
        if (isContainer) {
            if (destaque == true) {               
               
                for (int i = 0; i < containerComponentsList.size(); i++) {

                    NodeBank destacarComponentes = MainFrame.NodeList.get(containerComponentsList.get(i).intValue());
                    destacarComponentes.setDestaqueTree(true);
                }
            }else{
                
                for (int i = 0; i < containerComponentsList.size(); i++) {

                    NodeBank destacarComponentes = MainFrame.NodeList.get(containerComponentsList.get(i).intValue());
                    destacarComponentes.setDestaqueTree(false);                   
                }
            }              
        }
    }
    
    public boolean getDestaqueTree(){
        return this.destaqueTree;
    }  
    
    /**
     * Besides storing the value, this sets destaque, which also reaches the components if this
     * node is a container, and switches the attribute mappings on.
     */
    public void setNewAtt(double att){
        this.nodeScaleAtt = att;
        setDestaque(true);
        setAttOn();       
    }

    public void setAttOn() {
        this.attOn = true;
    }
    
    public void setAttOff() {
        this.nodeScaleAtt = 1.0;
        this.attOn = false;
    }

    public boolean isAttOn() {
        return this.attOn;
    }

    /**
     * range is a percentage of target that the attribute may vary. For example, target 2 and range
     * 40 give base 1.2 and span 0.8, so att 0 gives 1.2, att 0.5 gives 1.6 and att 1 gives 2. The
     * method does nothing while attOn is false.
     */
    public void attToNodeSize(float target, float range) {

        if (this.attOn) {
            range = range / 100f;
            final float base = (1 - range) * target;
            target = target - base;
            float projectAtt = (float) (base + (target * this.nodeScaleAtt));
            setNodeSize(projectAtt);
        }
    }

    /**
     * Adds 255·(1−att) to each target channel and caps it at 255, so lower values move toward
     * white. For example, target (100,50,0) at att 0.8 gives (151,101,51). nodeScaleAtt must stay
     * within 0..1 to keep each channel in 0..255. The line color is set to the plain target.
     */
    public void attToNodeColor(Color target) {
        
        if (this.attOn) {
            

            int r = (int) (target.getRed() + (255 - (255 * this.nodeScaleAtt)));
            int g = (int) (target.getGreen() + (255 - (255 * this.nodeScaleAtt)));
            int b = (int) (target.getBlue() + (255 - (255 * this.nodeScaleAtt)));
            
            r = Math.min(r, 255);
            g = Math.min(g, 255);
            b = Math.min(b, 255);


            nodeColor = new Color(r, g, b);

            lineColor = target;
        }

    }
        
    /**
     * Moves each channel from source toward target by the fraction nodeScaleAtt and clamps it so
     * it never passes target; equal channels keep the source value. For example, red 200 toward
     * 100 at 0.25 gives 175. This runs whether or not attOn is set.
     */
    public void attToGradientColor(Color source, Color target) {
        
        int sr = source.getRed();
        int sg = source.getGreen();
        int sb = source.getBlue();

        int tr = target.getRed();
        int tg = target.getGreen();
        int tb = target.getBlue();

        int r = sr;
        int g = sg;
        int b = sb;

        if (sr < tr) {
            r = (int) (sr + ((tr - sr) * this.nodeScaleAtt));   
            r = Math.min(r, tr);
        } else if (sr > tr) {
            r = (int) (sr - ((sr - tr) * this.nodeScaleAtt));
            r = Math.max(r, tr);
        }

        if (sg < tg) {
            g = (int) (sg + ((tg - sg) * this.nodeScaleAtt));
            g = Math.min(g, tg);

        } else if (sg > tg) {
            g = (int) (sg - ((sg - tg) * this.nodeScaleAtt));
            g = Math.max(g, tg);

        }

        if (sb < tb) {
            b = (int) (sb + ((tb - sb) * this.nodeScaleAtt));
            b = Math.min(b, tb);
            
        } else if (sb > tb) {
            b = (int) (sb - ((sb - tb) * this.nodeScaleAtt));
            b = Math.max(b, tb);
        }


            nodeColor = new Color(r, g, b);
            lineColor = new Color(r, g, b);
 
    }

    
    public double getNodeScaleAtt(){
        return this.nodeScaleAtt;
    }

    /**
     * Keeps fonteSize in step with the new font's size.
     */
    public void setFont(Font font) {
        this.font = font;
        this.fonteSize = font.getSize();
    }

    /**
     * Rebuilds the font with the same name and style, because Font objects cannot be resized in
     * place.
     */
    public void setFontSize(int size) {
        this.fonteSize = size;
        this.font = new Font(this.font.getName(), this.font.getStyle(), this.fonteSize);
    }

    public void setAliases(String aliases) {
        this.aliases = aliases;
    }

    public void setFontX(float fontPositionX) {
        this.fontPositionX = fontPositionX;
    }

    public void setFontY(float fontPositionY) {
        this.fontPositionY = fontPositionY;
    }

    public void setLegendOn() {
        this.displayLegend = true;
    }

    public void setLegendOff() {
        this.displayLegend = false;
    }

    public boolean legendIsOn() {
        return this.displayLegend;
    }

    public void setNode(float x, float y) {
        this.x = x;
        this.y = y;
    }
    
    public void setX(float x) {
        this.x = x;
    }
    
    public void setY(float y) {
        this.y = y;
    }
    
    public void setNodeToSave(float x, float y){
        this.xToSave = x;
        this.yToSave = y;
    }

    /**
     * Takes h before w; the values stay only until the next size or bend setter recomputes them.
     */
    public void setNode(float x, float y, float h, float w) {
        this.x = x;
        this.y = y;
        this.h = h;
        this.w = w;
    }

    /**
     * Sets h = h0·size·(0.5 + bend/100) and w = w0·size·(1.5 − bend/100). For example, size 2 and
     * bend 70 give h = 48 and w = 32. A bend of 150 gives a width of 0.
     */
    public void setNodeSize(float sizeFraction) {

        this.nodeSize = sizeFraction;
        this.h = h0 * nodeSize * (0.5f + (nodeBend / 100f));
        this.w = w0 * nodeSize * (1 + (0.5f - (nodeBend / 100f)));

    }
    
    /**
     * Multiplies instead of replacing, so calls compound: two calls with 1.1 give 1.21.
     */
    public void setNodeSizeScale(float sizeFraction) {
        
        this.nodeSize = this.nodeSize * sizeFraction;
        this.h = h0 * nodeSize * (0.5f + (this.nodeBend / 100f));
        this.w = w0 * nodeSize * (1 + (0.5f - (nodeBend / 100f)));

    }

    public void setNodeBend(float bendPercentage) {

        this.nodeBend = bendPercentage;
        this.h = h0 * nodeSize * (0.5f + (nodeBend / 100f));
        this.w = w0 * nodeSize * (1 + (0.5f - (nodeBend / 100f)));
    }

    /**
     * Multiplies the current bend, so calls compound in the same way as setNodeSizeScale.
     */
    public void setNodeBendScale(float bendFraction) {

        this.nodeBend = this.nodeBend * bendFraction;
        this.h = h0 * nodeSize * (0.5f + (nodeBend / 100f));
        this.w = w0 * nodeSize * (1 + (0.5f - (nodeBend / 100f)));
    }

    public void setNodeColor(Color nodeColor) {
        this.nodeColor = nodeColor;
    }
    
    public void setNodeGradient(boolean gradient){    
        this.nodeGradient = gradient;   
    }
    
    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    public void setNodeShape(String type) {
        this.nodeShape = type;
    }

    /**
     * Propagates recursively to the components of a container; both branches pass the same value.
     */
    public void setDestaque(boolean destaque) {
        this.destaque = destaque;
        
        if (isContainer) {
            if (destaque == true) {               
               
                for (int i = 0; i < containerComponentsList.size(); i++) {

                    NodeBank destacarComponentes = MainFrame.NodeList.get(containerComponentsList.get(i).intValue());
                    destacarComponentes.setDestaque(true);
                }
            }else{
                
                for (int i = 0; i < containerComponentsList.size(); i++) {

                    NodeBank destacarComponentes = MainFrame.NodeList.get(containerComponentsList.get(i).intValue());
                    destacarComponentes.setDestaque(false);                   
                }
            }              
        }
    }
    
    /**
     * Flips the flag and pushes the new state to the components, so they end up matching the
     * container even if they differed before.
     */
    public void setDestaque() {
        if (this.destaque) {
            this.destaque = false;
            if(isContainer){
                for (int i = 0; i < containerComponentsList.size(); i++) {
                    NodeBank destacarComponentes = MainFrame.NodeList.get(containerComponentsList.get(i).intValue());
                    destacarComponentes.setDestaque(false);
                }
            }
        } else {
            this.destaque = true;
            if(isContainer){
                for (int i = 0; i < containerComponentsList.size(); i++) {
                    NodeBank destacarComponentes = MainFrame.NodeList.get(containerComponentsList.get(i).intValue());
                    destacarComponentes.setDestaque(true);
                }
            }
        }
    } 

    public void setLineWith(float lineWith) {
        this.lineWith = lineWith;

    }

    /**
     * Multiplies the current width, so repeated calls compound.
     */
    public void setLineWithScale(float withFraction) {

        this.lineWith = this.lineWith * withFraction;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public Color getNodeColor() {
        return this.nodeColor;
    }
    
    /**
     * Returns the fixed corDestaque color while destaque is set; getFinalLineColor always returns
     * the stored color.
     */
    public Color getLineColor() {

        Color cor;

        if (this.destaque) {
            cor = this.corDestaque;
        } else {
            cor = this.lineColor;
        }
        return cor;
    }
    
    public boolean getNodeGradient(){
        return this.nodeGradient;
    }
    
    public Color getFontColor() {
        Color cor;

        if (this.destaque) {
            cor = this.corDestaque;
        } else {
            cor = this.fontColor;
        }
        return cor;
    }

    public float getFontX() {
        return this.fontPositionX;
    }

    public float getFontY() {
        return this.fontPositionY;
    }

    public Color getFinalLineColor() {
        return this.lineColor;
    }

    public Color getFinalFontColor() {
        return this.fontColor;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }
  
    public float getXtoSave(){
        return this.xToSave;
    }
    
    public float getYtoSave(){
        return this.yToSave;
    }
    
    public float getW() {
        return this.w;
    }

    public float getH() {
        return this.h;
    }

    public String getNodeShape() {
        return this.nodeShape;
    }

    public float getNodeSize() {
        return this.nodeSize;
    }

    public float getNodeBend() {
        return this.nodeBend;
    }

    public String getNodeID() {
        return this.nodeID;
    }

    public String getAliases() {
        return this.aliases;
    }

    /**
     * Returns the same Point2D object on every call, updated to the current x and y; a point kept
     * by a caller changes on the next call.
     */
    public Point2D getPoint() {
        this.ponto.setLocation(this.x, this.y);
        return this.ponto;
    }

    public float getLineSize() {
        return this.lineWith;
    }

    public int getFontSize() {
        return this.fonteSize;
    }

    public Font getFont() {
        return this.font;
    }

    public boolean getDestaque() {
        return this.destaque;
    }
    
    public double getDX() {
        return this.dx;
    }

    public void setDX(double dx) {
        this.dx = dx;
    }

    public double getDY() {
        return this.dy;
    }

    public void setDY(double dy) {
        this.dy = dy;
    }

    public double getVeloxy() {
        return this.veloxy;
    }

    public void setVeloxy(double veloxy) {
        this.veloxy = veloxy;
    }

    public void resetRelax() {
        this.veloxy = 1.0;
        this.dy = 0.0;
        this.dx = 0.0;
    }
    
    public void setPairwiseOn(){
        this.isUnderPairwise = true;   
    }
    
    public void setPairwiseOff(){
        this.isUnderPairwise = false;   
    }
   
    
    public boolean isUnderPairwise(){
        return this.isUnderPairwise;   
    }

    /**
     * Counts only listed components whose nestedAssignment equals this nodeID. It joins their
     * positions into a closed path, takes the longer side of its bounds, adds the average
     * component size converted by escalaNodo, and enlarges the total by 1.2 before returning it in
     * nodeSize units. For example, at zoom 1 with a 100×60 box and average size 1: (100+20)·1.2 =
     * 144, and 144/20 = 7.2.
     */
    private double getContainerSize(ArrayList components) {
                
        GeneralPath p0 = new GeneralPath();
        float estimatedComponetsSize = 0;
        
        int flagMove = 0;
        int cont = 0;
        
        for (int i = 0; i < components.size(); i++) {

            int nestedNode = ((Integer) components.get(i)).intValue();
            NodeBank nodeAccount = MainFrame.NodeList.get(nestedNode);
            if(nodeAccount.getNestedAssignment().equals(this.nodeID)){
                
                estimatedComponetsSize += nodeAccount.getNodeSize();              
                cont++;
                
                if (flagMove == 0){
                    flagMove = 1;
                    p0.moveTo(nodeAccount.getX(), nodeAccount.getY());
                }else{
                    p0.lineTo(nodeAccount.getX(), nodeAccount.getY());
                }             
                
            }
        }
        
        // Averages the sizes; the guard avoids dividing by zero when no component belongs to this
        // container.
        if (cont > 0) estimatedComponetsSize /= cont;
        // With a single counted component the path is one point with zero-size bounds, so the
        // result is the average size times 1.2.
        if (flagMove == 1) p0.closePath(); // sem moveTo não há caminho a fechar
        componentsRectangle = p0.getBounds2D();       
        double estimatedContainerSize = Math.max( componentsRectangle.getHeight(), componentsRectangle.getWidth() );
        
        // 20 times the current zoom converts nodeSize units to the path's scale; dividing by it at
        // the end converts the result back.
        double escalaNodo =  20*(float)MainFrame.getZoom() ;
        
        estimatedContainerSize = (estimatedContainerSize + (estimatedComponetsSize * escalaNodo) )*1.2;
        
        return (estimatedContainerSize / escalaNodo);
    }
}
