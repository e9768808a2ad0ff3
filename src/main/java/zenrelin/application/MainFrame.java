/*
 * Swing main window that holds the loaded network in public static lists, draws it in a GraphTask
 * panel and sends each menu command to the loader, saver, layout, clustering, zoom or time-course
 * code. Node positions move through getPontos and setPontos: layout, zoom and reset read every
 * node's point into an array, change it, write it back and store the new zoom factor, which also
 * repaints. The constructor empties the static lists, so a new frame drops any network a previous
 * one held. The static getters that drawing code reads depend on the constructor having run,
 * because drawPanel and the check items are created there.
 */
package zenrelin.application;

import zenrelin.cluster.ClusteringInterface;
import zenrelin.io.ExportImage;
import zenrelin.io.FileOpen;
import zenrelin.io.FileSave;
import zenrelin.io.LoadAttributes;
import zenrelin.io.LoadData;
import zenrelin.io.SaveData;
import zenrelin.layout.JGraphAlgorithms;
import zenrelin.layout.JungAlgorithms;
import zenrelin.network.EdgeBank;
import zenrelin.network.EdgeBankPairwise;
import zenrelin.network.NodeBank;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class MainFrame extends JFrame {
/**
 * janela principal: guarda a rede (nodes, edges) que as outras classes leem,
 * o painel de desenho (GraphTask), o zoom e os menus
 */

	public static ArrayList<NodeBank> NodeList = new ArrayList<NodeBank>();
	public static ArrayList<EdgeBank> EdgeList = new ArrayList<EdgeBank>();
	/**
	 * Replaced as a whole when pairwise similarities load successfully, and emptied when a new
	 * network opens, because its pairs belong to the old node set.
	 */
	public static ArrayList<EdgeBankPairwise> EdgeListPairwise = new ArrayList<EdgeBankPairwise>();
	public static Hashtable keyNodeHash = new Hashtable(); // node ID -> posição em NodeList

	/**
	 * Becomes true only after a network load ends with "endload"; nothing but the constructor sets
	 * it back to false.
	 */
	private static boolean systemOpened;
	/**
	 * Cumulative scale factor: each zoom step multiplies it by 1.1 or 0.9; opening a network,
	 * running a layout and resetting the zoom set it back to 1.
	 */
	private static float zoomInOut;
	private static double pairwiseRange;
	/**
	 * Non-null only while a rubber-band drag is in progress; mouseReleased clears it after using
	 * it.
	 */
	private static Rectangle2D dragArea;
	private static GraphTask drawPanel;
	private static JCheckBoxMenuItem directItem;
	private static JCheckBoxMenuItem isoletedItem;
	private static JCheckBoxMenuItem treeItem;
	/**
	 * Upper bound on k-means passes handed to ClusteringInterface.
	 */
	private static final int KM_ITERATIONS = 100;
	private Point2D dragStart;
	/**
	 * One SaveData serves every save, while loaders, exporters and dialogs are created anew on
	 * each call.
	 */
	private final SaveData saver = new SaveData();

public MainFrame() {
	super("zenrelin");
	// uma janela nova começa sem rede aberta
	NodeList.clear();
	EdgeList.clear();
	EdgeListPairwise.clear();
	keyNodeHash.clear();
	systemOpened = false;
	zoomInOut = 1.0f;
	pairwiseRange = 100.0;
	dragArea = null;
	drawPanel = new GraphTask();
	drawPanel.setBackground(Color.WHITE);
	getContentPane().add(drawPanel, BorderLayout.CENTER);

	MouseAdapter mouse = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			dragStart = e.getPoint();
		}
		@Override
		public void mouseDragged(MouseEvent e) {
			// A fresh rectangle is built on each move; setFrameFromDiagonal normalises the
			// corners, so pressing at (50,40) and dragging to (10,20) gives x 10, y 20, width 40,
			// height 20.
			dragArea = new Rectangle2D.Double();
			dragArea.setFrameFromDiagonal(dragStart, e.getPoint());
			drawPanel.repaint();
		}
		@Override
		public void mouseReleased(MouseEvent e) {
			// A plain click with no drag leaves dragArea null, so nothing is highlighted; a drag
			// only turns highlighting on and never clears it on nodes outside the box.
			if (dragArea != null) {
				for (NodeBank node : NodeList) {
					if (dragArea.contains(node.getX(), node.getY())) node.setDestaque(true);
				}
				dragArea = null;
				drawPanel.repaint();
			}
		}
		@Override
		public void mouseWheelMoved(MouseWheelEvent e) {
			// signum turns any wheel amount into a single step of -1 or 1, centred on the cursor,
			// so a negative rotation zooms in.
			zoom(Integer.signum(e.getWheelRotation()), e.getX(), e.getY());
		}
	};
	// The one adapter is registered three times because press, drag and wheel events arrive
	// through separate listener registrations.
	drawPanel.addMouseListener(mouse);
	drawPanel.addMouseMotionListener(mouse);
	drawPanel.addMouseWheelListener(mouse);

	JMenuBar menuBar = new JMenuBar();
	JMenu file = new JMenu("File");
	JMenu open = new JMenu("Open");
	addItem(open, "Network (.dyn)", e -> openAction("default", null));
	addItem(open, "XGMML", e -> openAction("xgmml", null));
	addItem(open, "Edge list", e -> openAction("matrix", null));
	addItem(open, "Node list", e -> openAction("nodes", null));
	file.add(open);
	JMenu save = new JMenu("Save as");
	// Each pair holds the format key handed to SaveData and the label shown in the menu.
	String[][] saveTypes = {{"default", "Network (.dyn)"}, {"xgmml", "XGMML"}, {"sqrMatrix", "Edge list, both directions"},
			{"uniqueLinks", "Edge list"}, {"nodeIDs", "Node list"}, {"clusters", "Nodes and clusters"}, {"medusa", "Medusa"},
			{"pajek", "Pajek"}, {"graphviz", "Graphviz"}, {"biolayout", "BioLayout"}};
	for (String[] type : saveTypes) {
		addItem(save, type[1], e -> saveAction(type[0], false));
	}
	file.add(save);
	JMenu export = new JMenu("Export image");
	for (String type : new String[] {"eps", "bmp", "jpg", "png", "gif", "pdf"}) {
		addItem(export, type.toUpperCase(), e -> saveAction(type, true));
	}
	file.add(export);
	menuBar.add(file);
	JMenu layout = new JMenu("Layout");
	String[] jgraphLayouts = {"Organic", "Circle", "Compact tree", "Hierarchical"};
	for (int tipo = 0; tipo < jgraphLayouts.length; tipo++) {
		// The loop index changes, so a final copy is needed for the lambda; the menu position 0 to
		// 3 becomes the layout's tipo.
		final int t = tipo;
		addItem(layout, jgraphLayouts[tipo], e -> layoutNetwork(false, t));
	}
	layout.addSeparator();
	String[] jungLayouts = {"Circle (JUNG)", "Kamada-Kawai", "Fruchterman-Reingold", "Spring"};
	for (int tipo = 0; tipo < jungLayouts.length; tipo++) {
		final int t = tipo;
		addItem(layout, jungLayouts[tipo], e -> layoutNetwork(true, t));
	}
	menuBar.add(layout);
	JMenu cluster = new JMenu("Cluster");
	addItem(cluster, "K-means...", e -> {
		Double clusters = askNumber("Number of clusters", 2);
		// A fractional entry is truncated, so 2.7 asks for 2 clusters; values below 1 and
		// cancelled dialogs do nothing.
		if (clusters != null && clusters >= 1) clusterKMeans(clusters.intValue());
	});
	addItem(cluster, "Edge betweenness...", e -> {
		Double edgesRemoved = askNumber("Number of edges to remove", 1);
		// Accepts from 0 up to the current number of edges, inclusive.
		if (edgesRemoved != null && edgesRemoved >= 0 && edgesRemoved <= EdgeList.size()) clusterEdgeBetweenness(edgesRemoved.intValue());
	});
	menuBar.add(cluster);
	JMenu attributes = new JMenu("Attributes");
	addItem(attributes, "Node attributes", e -> openAction("nodeatt", "nodeAtt"));
	addItem(attributes, "Edge attributes", e -> openAction("edgeatt", "edgeAtt"));
	addItem(attributes, "Edge weights", e -> openAction("edgeatt", "edgeWeight"));
	addItem(attributes, "Pairwise similarity", e -> openAction("pairwiseSim", "pairwiseSim"));
	addItem(attributes, "Time course", e -> openAction("timeCourse", "timeCourse"));
	menuBar.add(attributes);
	JMenu view = new JMenu("View");
	directItem = addCheck(view, "Direction arrows", true);
	isoletedItem = addCheck(view, "Isolated nodes", true);
	treeItem = addCheck(view, "Edges of containers", false);
	addItem(view, "Pairwise range...", e -> {
		Double range = askNumber("Distance under which a pairwise similarity is drawn", pairwiseRange);
		// A cancelled or non-numeric entry keeps the old range, but the panel repaints either way.
		if (range != null) pairwiseRange = range;
		drawPanel.repaint();
	});
	view.addSeparator();
	// Both menu zooms use the centre of the panel as the fixed point, with -1 zooming in and 1
	// zooming out.
	addItem(view, "Zoom in", e -> zoom(-1, drawPanel.getWidth() / 2.0, drawPanel.getHeight() / 2.0));
	addItem(view, "Zoom out", e -> zoom(1, drawPanel.getWidth() / 2.0, drawPanel.getHeight() / 2.0));
	addItem(view, "Reset zoom", e -> resetZoom());
	view.addSeparator();
	addItem(view, "Time point...", e -> {
		Double time = askNumber("Time point", 0);
		// The entered value is truncated, so 3.9 selects time point 3.
		if (time != null) setTimePoint(time.intValue());
	});
	addItem(view, "Reset time course", e -> resetTimeCourse());
	menuBar.add(view);
	setJMenuBar(menuBar);

	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	setSize(800, 600);
	setLocationRelativeTo(null);
}

public static void main(String[] args) {
	// Builds and shows the frame on the Swing event thread.
	SwingUtilities.invokeLater(() -> new MainFrame().setVisible(true));
}

/********************************************************************************************************
 * estado lido por GraphTask, NodeBank e LoadAttributes
 *******************************************************************************************************/

public static boolean isSystemOpened() {
	return systemOpened;
}

public static Rectangle2D getViewArea() {
	return drawPanel.getVisibleRect();
}

public static float getZoom() {
	return zoomInOut;
}

public static boolean showDirect() {
	return directItem.isSelected();
}

public static boolean showIsoleted() {
	return isoletedItem.isSelected();
}

public static boolean isToShowTree() {
	return treeItem.isSelected();
}

public static double getPairwiseRange() {
	return pairwiseRange;
}

public static Rectangle2D getDragArea() {
	return dragArea;
}

/********************************************************************************************************
 * File: fileType "default" (.dyn), "xgmml", "matrix" (edge list) or "nodes" (node list)
 *******************************************************************************************************/

public String openNetwork(String openAddress, String fileType) {
	LoadData loader = new LoadData();
	loader.inputAndGo(openAddress, fileType);
	// Only the "endload" status counts as success; otherwise the old pairwise list, background and
	// zoom are left as they were.
	if (loader.getProgress().equals("endload")) {
		EdgeListPairwise.clear();
		if (loader.getBackgroundColor() != null) drawPanel.setBackground(loader.getBackgroundColor());
		systemOpened = true;
		// The zoom returns to 1 for the newly loaded coordinates, which also repaints.
		setZoomFactor(1.0f);
	}
	// The status string goes back to report, where "halt" raises an error dialog.
	return loader.getProgress();
}

// fileType: "default", "xgmml", "sqrMatrix", "uniqueLinks", "nodeIDs", "clusters", "medusa", "pajek", "graphviz" or "biolayout"
public String saveNetwork(String saveAddress, String fileType) {
	// Alongside the lists, the panel centre, current zoom and background colour are passed, so the
	// writer has the view state as well as the network.
	saver.inputAndGo(saveAddress, fileType, NodeList, EdgeList, drawPanel.getWidth() / 2f, drawPanel.getHeight() / 2f,
			zoomInOut, drawPanel.getBackground());
	return saver.getProgress();
}

// fileType: "eps", "bmp", "jpg", "png", "gif" or "pdf"
public String exportImage(String saveAddress, String fileType) {
	ExportImage exporter = new ExportImage();
	exporter.inputAndGo(drawPanel, 1.0, saveAddress, fileType);
	return exporter.getProgress();
}

/********************************************************************************************************
 * Attributes: attrType "nodeAtt", "edgeAtt", "edgeWeight", "pairwiseSim" or "timeCourse"
 *******************************************************************************************************/

public String loadAttributes(String openAddress, String attrType) {
	LoadAttributes loader = new LoadAttributes();
	loader.inputAndGo(openAddress, attrType);
	if (loader.getProgress().equals("endload")) {
		// The list is swapped only after a successful load; the other attribute types need no
		// extra step here apart from the repaint.
		if (attrType.equals("pairwiseSim")) EdgeListPairwise = loader.getNewEdgeBank();
		if (attrType.equals("timeCourse")) addNewLinks(loader);
		drawPanel.repaint();
	}
	return loader.getProgress();
}

// each pair that the time course gives as a new link becomes one virtual edge, with all its time points
private void addNewLinks(LoadAttributes loader) {
	// Keys put the smaller ID first, so links (7,3) and (3,7) both map to "3\t7" and share one
	// virtual edge.
	Hashtable<String, EdgeBank> newLinks = new Hashtable<String, EdgeBank>();
	for (int i = 0; i < loader.getNewLinksIDsA().size(); i++) {
		int a = loader.getNewLinksIDsA().get(i);
		int b = loader.getNewLinksIDsB().get(i);
		String pair = Math.min(a, b) + "\t" + Math.max(a, b);
		EdgeBank edge = newLinks.get(pair);
		// The first occurrence of a pair creates the edge and registers both endpoints as
		// partners; later occurrences only add their time data.
		if (edge == null) {
			edge = new EdgeBank(a, b);
			edge.marcarComoLinkVirtual();
			EdgeList.add(edge);
			// The IDs are used directly as NodeList indices, so each must be a valid position in
			// the list.
			NodeList.get(a).addParceiro(b);
			NodeList.get(b).addParceiro(a);
			newLinks.put(pair, edge);
		}
		// Called for every occurrence, so a pair listed at several time points hands all of them
		// to the same edge.
		edge.loadTimeVector(loader.getNewEdgeAtt().get(i), loader.getNewEdgeAttSuppl().get(i));
	}
}

// edges with no record at this time point are hidden, the others show their direction
public void setTimePoint(int time) {
	for (EdgeBank edge : EdgeList) {
		edge.setTimeCourse(time);
	}
	drawPanel.repaint();
}

// clears the time points and removes the virtual links, with their partner entries
public void resetTimeCourse() {
	for (EdgeBank edge : EdgeList) {
		edge.resetTimeCourse();
	}
	// The time data is reset first, then virtual edges are dropped, which leaves only edges that
	// came from the network itself.
	EdgeList.removeIf(EdgeBank::isLinkVirtual);
	// Partner lists are rebuilt from scratch from the remaining edges, because addNewLinks added
	// partners for virtual links that removeIf cannot undo.
	for (NodeBank node : NodeList) {
		node.resetParceiros();
	}
	for (EdgeBank edge : EdgeList) {
		NodeList.get(edge.getA()).addParceiro(edge.getB());
		NodeList.get(edge.getB()).addParceiro(edge.getA());
	}
	drawPanel.repaint();
}

/********************************************************************************************************
 * Layout: JGraphAlgorithms (jung false) or JungAlgorithms (jung true), tipo 0 to 3
 *******************************************************************************************************/

public void layoutNetwork(boolean jung, int tipo) {
	Point2D[] pontos;
	if (jung) {
		JungAlgorithms algorithms = new JungAlgorithms();
		algorithms.inputArray(NodeList, EdgeList, tipo, drawPanel.getWidth(), drawPanel.getHeight());
		pontos = algorithms.getArrayPontos();
	} else {
		JGraphAlgorithms algorithms = new JGraphAlgorithms();
		algorithms.inputArray(NodeList, EdgeList, tipo, drawPanel.getWidth(), drawPanel.getHeight());
		pontos = algorithms.getArrayPontos();
	}
	if (pontos != null) { // sem edges nada é calculado
		for (int i = 0; i < pontos.length; i++) {
			// Entry i of pontos belongs to the node at NodeList index i; setNodeToSave records the
			// layout coordinates for saving before setPontos moves the nodes on screen.
			NodeList.get(i).setNodeToSave((float) pontos[i].getX(), (float) pontos[i].getY());
		}
		// A new layout sets the zoom factor back to 1.
		setPontos(pontos, 1.0f);
	}
}

/********************************************************************************************************
 * Cluster: each node takes the number of its cluster (and its colour)
 *******************************************************************************************************/

public void clusterKMeans(int clusters) {
	ClusteringInterface clustering = new ClusteringInterface();
	// The node list is copied into a raw Vector for the clustering call.
	clustering.inputAndGoKM(new Vector(NodeList), clusters, KM_ITERATIONS);
	Vector[] output = clustering.getKMCluster();
	for (int c = 0; c < output.length; c++) {
		for (Object node : output[c]) {
			((NodeBank) node).assignClusterID(c, clusters);
		}
	}
	drawPanel.repaint();
}

public void clusterEdgeBetweenness(int edgesRemoved) {
	ClusteringInterface clustering = new ClusteringInterface();
	clustering.inputAndGoEB(NodeList, EdgeList, edgesRemoved);
	Set<Set<Integer>> sets = clustering.getEBCluster();
	if (sets != null) { // sem edges nada é calculado
		// Cluster numbers follow the iteration order of the returned sets.
		int c = 0;
		for (Set<Integer> set : sets) {
			for (int node : set) {
				// Set members are node indices into NodeList.
				NodeList.get(node).assignClusterID(c, sets.size());
			}
			c++;
		}
	}
	drawPanel.repaint();
}

/********************************************************************************************************
 * zoom: flip -1 aproxima, 1 afasta, em torno do ponto (focoX, focoY)
 *******************************************************************************************************/

public void zoom(int flip, double focoX, double focoY) {
	Point2D[] pontos = getPontos();
	// The new positions are read back from the same array, so Zoom is expected to move its points
	// in place.
	new Zoom().setZoom(pontos, flip, focoX, focoY);
	// The factor becomes zoom × (1 − flip × 0.1): from 1.0, zooming in gives 1.1 and then 1.21,
	// while zooming out once from 1.1 gives 0.99 rather than 1.0.
	setPontos(pontos, zoomInOut * (1 - flip * 0.10f));
}

public void resetZoom() {
	Point2D[] pontos = getPontos();
	Zoom zoom = new Zoom();
	// The current factor is undone about the panel centre, the network is re-centred there, and
	// the factor is stored as 1.
	zoom.resetZoom(pontos, zoomInOut, drawPanel.getWidth() / 2.0, drawPanel.getHeight() / 2.0);
	zoom.setCenter(pontos, drawPanel.getWidth() / 2.0, drawPanel.getHeight() / 2.0);
	setPontos(pontos, 1.0f);
}

private Point2D[] getPontos() {
	// Array order matches NodeList order, which setPontos relies on when writing points back.
	Point2D[] pontos = new Point2D[NodeList.size()];
	for (int i = 0; i < pontos.length; i++) {
		pontos[i] = NodeList.get(i).getPoint();
	}
	return pontos;
}

// grava os pontos de volta nos nodes e guarda o novo fator de zoom
private void setPontos(Point2D[] pontos, float zoomInOut) {
	for (int i = 0; i < pontos.length; i++) {
		NodeList.get(i).setNode((float) pontos[i].getX(), (float) pontos[i].getY());
	}
	setZoomFactor(zoomInOut);
}

// guarda o fator de zoom e redesenha
private void setZoomFactor(float zoomInOut) {
	// The class name is needed because the parameter shadows the static field.
	MainFrame.zoomInOut = zoomInOut;
	drawPanel.setZoom(zoomInOut);
	drawPanel.repaint();
}

/********************************************************************************************************
 * menus
 *******************************************************************************************************/

// attrType null: a network
private void openAction(String fileType, String attrType) {
	FileOpen dialog = new FileOpen();
	dialog.inputAndGo(fileType);
	// The dialog is disposed before its result is read; the address is used only when getBandeira
	// reports true.
	dialog.dispose();
	if (dialog.getBandeira()) {
		String openAddress = dialog.getArquivo();
		// A null attrType means a whole network is opened; otherwise the file is read as
		// attributes of the current network.
		report(openAddress, attrType == null ? openNetwork(openAddress, fileType) : loadAttributes(openAddress, attrType));
	}
}

private void saveAction(String fileType, boolean image) {
	FileSave dialog = new FileSave();
	dialog.inputAndGo(fileType);
	dialog.dispose();
	if (dialog.getBandeira()) {
		String saveAddress = dialog.getArquivo();
		report(saveAddress, image ? exportImage(saveAddress, fileType) : saveNetwork(saveAddress, fileType));
	}
}

// a file that could not be read or written brings an error message
private void report(String address, String progress) {
	// Only the "halt" status produces a message; any other status passes silently.
	if (progress.equals("halt")) {
		JOptionPane.showMessageDialog(this, address + " could not be read or written", "ERROR", JOptionPane.ERROR_MESSAGE);
	}
}

private void addItem(JMenu menu, String name, ActionListener action) {
	JMenuItem item = new JMenuItem(name);
	item.addActionListener(action);
	menu.add(item);
}

private JCheckBoxMenuItem addCheck(JMenu menu, String name, boolean selected) {
	JCheckBoxMenuItem item = new JCheckBoxMenuItem(name, selected);
	// Each toggle repaints, so drawing code reading showDirect, showIsoleted or isToShowTree sees
	// the new state immediately.
	item.addActionListener(e -> drawPanel.repaint());
	menu.add(item);
	return item;
}

// pergunta um número; null se cancelado, vazio ou não numérico
private Double askNumber(String message, Object initial) {
	try {
		// Surrounding spaces are trimmed, so " 3 " gives 3.0; a cancelled dialog returns null and
		// trim then throws the NullPointerException that is caught.
		return Double.valueOf(JOptionPane.showInputDialog(this, message, initial).trim());
	} catch (NullPointerException | NumberFormatException e) {
		return null;
	}
}
}
