/*
 * Reads a network file into its own new node list, edge list and ID-to-index table. Only when the
 * whole read succeeds does it copy them into MainFrame's shared static lists, so a read that
 * throws an I/O, parse or runtime exception leaves the network already shown as it was. inputAndGo
 * chooses the reader: a .dyn is unzipped and its first entry goes to the same XGMML reader as a
 * plain .xgmml, and every other type goes to readText. Both readers build nodes through addNode,
 * which gives each new ID the next list index, and build edges through addEdge, which drops a pair
 * that is already linked.
 */
package zenrelin.io;

import zenrelin.application.MainFrame;
import zenrelin.network.EdgeBank;
import zenrelin.network.NodeBank;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.zip.ZipInputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/********************************************************************************************************
 * Load a network: an edge list, a node list, an .xgmml or a .dyn file (as SaveData writes them).
 * On success the network replaces the one in MainFrame's lists.
 *******************************************************************************************************/
public class LoadData {

	/**
	 * Path of the file to read; readText and the stream openings in inputAndGo both take it from
	 * here, so inputAndGo must set it before either runs.
	 */
	private String openAddress = null;
	/**
	 * Starts as "running"; inputAndGo sets "halt" when the read throws and sets "endload" only
	 * after MainFrame's lists hold the new network.
	 */
	private String taskProgress = "running"; //running, endload, halt
	/**
	 * Only "default", "xgmml" and "nodes" are tested by name; readText treats any other value as
	 * an edge list.
	 */
	private String fileType;
	/**
	 * A node's position in this list is its key: keyNodeHash maps to it, and EdgeBank ends and
	 * partner lists hold it.
	 */
	private ArrayList<NodeBank> NodeList;
	private ArrayList<EdgeBank> EdgeList;
	/**
	 * Raw Hashtable from node ID string to Integer index in NodeList.
	 */
	private Hashtable keyNodeHash;
	/**
	 * Set only by readXgmml when the graph has a backgroundColor att; it starts null and
	 * inputAndGo does not reset it.
	 */
	private Color backgroundColor = null;

	public String getProgress() {
		return taskProgress;
	}

	// background colour read from an .xgmml or .dyn file; null for the other types
	public Color getBackgroundColor() {
		return backgroundColor;
	}

/********************************************************************************************************
 * Receive user input, then read the file of the given type: "default" (.dyn), "xgmml", "matrix" or "nodes".
 *******************************************************************************************************/

	public void inputAndGo(String openAddress, String fileType) {
		this.openAddress = openAddress;
		this.fileType = fileType;
		// New lists on every call, so nodes from an earlier read never mix into this one.
		NodeList = new ArrayList<NodeBank>();
		EdgeList = new ArrayList<EdgeBank>();
		keyNodeHash = new Hashtable();
		try {
			// A null fileType throws NullPointerException here, and the catch turns that into
			// "halt".
			if (fileType.equals("default")) {
				// A .dyn is a zip archive; only its first entry is parsed, because readXgmml reads
				// from the stream positioned at that entry's data.
				ZipInputStream zin = new ZipInputStream(new FileInputStream(openAddress));
				// getNextEntry gives null for a file with no zip entry, such as a plain text file,
				// and that case ends as "halt".
				if (zin.getNextEntry() == null) throw new IOException("empty .dyn file");
				readXgmml(zin);
			} else if (fileType.equals("xgmml")) {
				readXgmml(new FileInputStream(openAddress));
			} else {
				// "matrix", "nodes" and any other type are read as text.
				readText();
			}
		} catch (IOException | JDOMException | RuntimeException ex) {
			// Returning before the copy below keeps MainFrame's previous network; the partly
			// filled lists here are simply dropped.
			taskProgress = "halt";
			return;
		}
		// Clearing and refilling keeps MainFrame's existing list and table objects, so code
		// holding references to them sees the new network.
		MainFrame.NodeList.clear();
		MainFrame.NodeList.addAll(NodeList);
		MainFrame.EdgeList.clear();
		MainFrame.EdgeList.addAll(EdgeList);
		MainFrame.keyNodeHash.clear();
		MainFrame.keyNodeHash.putAll(keyNodeHash);
		// Set last, so "endload" is only seen once all three shared structures are filled.
		taskProgress = "endload";
	}

/********************************************************************************************************
 * Edge list ("matrix"): two node IDs a line, separated by white space or ';'.
 * Node list ("nodes"): one node ID a line.
 *******************************************************************************************************/

	private void readText() throws IOException {
		// A missing file throws FileNotFoundException, an IOException, so the load halts.
		BufferedReader br = new BufferedReader(new FileReader(openAddress));
		String strLine;
		while ((strLine = br.readLine()) != null) {
			strLine = strLine.trim();
			// Skips blank lines and the two header lines in either mode; a node literally named
			// "Node_ID" is therefore never read.
			if (strLine.isEmpty() || strLine.equals("node_1\tnode_2") || strLine.equals("Node_ID")) continue;
			if (fileType.equals("nodes")) {
				// The whole trimmed line is the ID, spaces inside it included.
				addNode(strLine);
			} else {
				// Runs of white space or ';' separate the fields: "B;C" gives B and C, "C  D"
				// gives C and D, and "A B C" gives three fields and throws.
				String[] ids = strLine.split("[\\s;]+");
				if (ids.length != 2) throw new IOException("not an edge: " + strLine);
				// Both ends become nodes first, so IDs take indexes in order of first appearance
				// even when the edge itself is a duplicate that addEdge drops, as with "B A" after
				// "A B".
				addEdge(new EdgeBank(addNode(ids[0]), addNode(ids[1])));
			}
		}
		br.close();
	}

	// index of the node with this ID, made at the end of the list when it is new
	private int addNode(String nodeID) {
		// Example: reading A, B, then A again gives 0, 1, then 0, because NodeList.size() before
		// the add is the new node's index. A null ID makes Hashtable throw NullPointerException,
		// which halts the load.
		if (!keyNodeHash.containsKey(nodeID)) {
			keyNodeHash.put(nodeID, NodeList.size());
			NodeList.add(new NodeBank(nodeID));
		}
		return (Integer) keyNodeHash.get(nodeID);
	}

	// a pair already linked, in either order, is not added again
	private EdgeBank addEdge(EdgeBank edge) {
		// A is given B as a partner first; only when that call returns true does B get A and the
		// edge get listed, so partner lists and EdgeList change together. An end index outside
		// NodeList throws and halts the load.
		if (NodeList.get(edge.getA()).addParceiro(edge.getB())) {
			NodeList.get(edge.getB()).addParceiro(edge.getA());
			EdgeList.add(edge);
		}
		// The edge comes back even when it was not listed, so readXgmml's setters then work on an
		// object that is in no list.
		return edge;
	}

/********************************************************************************************************
 * XGMML, as SaveData.JDomXmlWriter writes it.
 *******************************************************************************************************/

	private void readXgmml(InputStream in) throws IOException, JDOMException {
		SAXBuilder builder = new SAXBuilder();
		builder.setExpandEntities(false); // no external entity, DTD or parameter entity is read
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Xerces loads an external DTD by default even without validation; with this off, a
		// DOCTYPE whose SYSTEM file is absent does not stop the parse.
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = builder.build(in);
		// For a .dyn this closes the ZipInputStream and with it the file.
		in.close();
		Element graph = doc.getRootElement();
		// Children are looked up in the root's own namespace: the XGMML namespace when the root
		// declares it, no namespace when it does not.
		Namespace ns = graph.getNamespace();
		Hashtable graphAtts = atts(graph, ns);
		if (graphAtts.containsKey("backgroundColor")) {
			// Color.decode needs a number such as "#c8d2dc"; anything else throws
			// NumberFormatException and the load halts.
			backgroundColor = Color.decode((String) graphAtts.get("backgroundColor"));
		}

		// Nodes are read before edges in document order; the node element's id attribute is never
		// read, and a repeated label reuses the first node and overwrites its settings.
		for (Object o : graph.getChildren("node", ns)) {
			Element node = (Element) o;
			NodeBank nodeAccount = NodeList.get(addNode(node.getAttributeValue("label")));
			Hashtable att = atts(node, ns);
			// A node with no graphics child throws NullPointerException at the x lookup below,
			// which halts the load.
			Element graphics = node.getChild("graphics", ns);

			if (att.containsKey("alias")) nodeAccount.setAliases((String) att.get("alias"));
			if (att.containsKey("node.bend")) nodeAccount.setNodeBend(Float.parseFloat((String) att.get("node.bend")));
			// The file holds 20 times the size: a stored 30 gives 1.5.
			if (att.containsKey("node.size")) nodeAccount.setNodeSize(Float.parseFloat((String) att.get("node.size")) / 20F);
			if (att.containsKey("node.labelColor")) nodeAccount.setFontColor(Color.decode((String) att.get("node.labelColor")));
			if (att.containsKey("node.font")) {
				// fontName-style-size
				String font = (String) att.get("node.font");
				// The string is split from its end so a hyphen inside the font name survives.
				// "Sans-Serif-1-14" gives name "Sans-Serif", style 1 and size 14; a value with
				// fewer than two hyphens throws on substring.
				int sizeAt = font.lastIndexOf('-');
				int styleAt = font.lastIndexOf('-', sizeAt - 1);
				nodeAccount.setFont(new Font(font.substring(0, styleAt), Integer.parseInt(font.substring(styleAt + 1, sizeAt)),
						Integer.parseInt(font.substring(sizeAt + 1))));
			}
			if (att.containsKey("font.x.position")) nodeAccount.setFontX(Float.parseFloat((String) att.get("font.x.position")));
			if (att.containsKey("font.y.position")) nodeAccount.setFontY(Float.parseFloat((String) att.get("font.y.position")));
			// These two are always set: false unless the att is exactly "true", so a missing att
			// gives false.
			nodeAccount.setContainer("true".equals(att.get("container")));
			nodeAccount.setNodeGradient("true".equals(att.get("gradient")));
			if (att.containsKey("group")) {
				nodeAccount.setGroupStatus(true);
				nodeAccount.setGroupComponents((String) att.get("group"));
				// The count comes from the att named "componets" as spelled; when it is missing,
				// parseInt(null) throws NumberFormatException and the load halts.
				nodeAccount.setGroupCompNumber(Integer.parseInt((String) att.get("componets")));
			}

			float x = Float.parseFloat(graphics.getAttributeValue("x"));
			float y = Float.parseFloat(graphics.getAttributeValue("y"));
			nodeAccount.setNode(x, y);
			// Both the shown position and the position to save are set, so the node appears where
			// it was saved.
			nodeAccount.setNodeToSave(x, y);
			// Each graphics attribute here must be present and well formed, or the parse or decode
			// throws and the load halts.
			nodeAccount.setNodeShape(graphics.getAttributeValue("type"));
			nodeAccount.setNodeColor(Color.decode(graphics.getAttributeValue("fill")));
			nodeAccount.setLineWith(Float.parseFloat(graphics.getAttributeValue("width")));
			nodeAccount.setLineColor(Color.decode(graphics.getAttributeValue("outline")));
		}

		// Edges come after every node, because source and target are used directly as NodeList
		// indexes.
		for (Object o : graph.getChildren("edge", ns)) {
			Element edge = (Element) o;
			int a = Integer.parseInt(edge.getAttributeValue("source"));
			int b = Integer.parseInt(edge.getAttributeValue("target"));
			EdgeBank edgeAccount = addEdge(new EdgeBank(a, b));
			// The direction attribute is required; when it is missing, parseInt(null) throws
			// NumberFormatException.
			edgeAccount.setArrowDirection(Integer.parseInt(edge.getAttributeValue("direction")));
			Element graphics = edge.getChild("graphics", ns);
			edgeAccount.setLine(Float.parseFloat(graphics.getAttributeValue("width")), graphics.getAttributeValue("edgeLineType"));
			edgeAccount.setColor(Color.decode(graphics.getAttributeValue("fill")));
		}
	}

	// name -> value of the att children of an element
	private Hashtable atts(Element element, Namespace ns) {
		Hashtable values = new Hashtable();
		for (Object o : element.getChildren("att", ns)) {
			Element att = (Element) o;
			// A repeated name keeps the last value. An att without a name or value puts null into
			// the Hashtable, which throws NullPointerException and halts the load.
			values.put(att.getAttributeValue("name"), att.getAttributeValue("value"));
		}
		return values;
	}
}
