package zenrelin.io;

import zenrelin.application.MainFrame;
import zenrelin.network.EdgeBank;
import zenrelin.network.EdgeBankPairwise;
import zenrelin.network.NodeBank;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/********************************************************************************************************
 * Load an attribute file for nodes or edges.
 * 
 *******************************************************************************************************/
public class LoadAttributes {
	
	private String openAddress=null;
	private String taskProgress = "running";
	private String attrType;
	protected static ArrayList<String> loadIDsA;
	protected static ArrayList<String> loadIDsB;
	protected static ArrayList<Integer> newLinksIDsA;
	protected static ArrayList<Integer> newLinksIDsB;
	protected static ArrayList<Integer> newLinksAtt;
	protected static ArrayList<Integer> newLinksAttSuppl;
	protected static ArrayList<Double> loadAttValue;
	protected static ArrayList<Double> loadAttValueSuppl;
	protected static ArrayList<EdgeBankPairwise> NewEdgeBank;
	protected static Hashtable keyPairwiseHash;
	/**
	 * These starting extremes are reset before each load, so the first accepted value within this
	 * range replaces them.
	 */
	private double topAttValue = -1000000;
	private double botAttValue = 1000000;
	private static int numDepositos;
	
/********************************************************************************************************
 * Constructor
 *******************************************************************************************************/
	
	public LoadAttributes () {
		// The lists are static and shared by every instance, so constructing a new loader clears
		// data that an earlier instance returned.
		loadIDsA = new ArrayList<String>();
		loadIDsB = new ArrayList<String>();
		loadAttValue = new ArrayList<Double>();
		loadAttValueSuppl = new ArrayList<Double>();
		NewEdgeBank = new ArrayList<EdgeBankPairwise>();
		keyPairwiseHash = new Hashtable();
		numDepositos = 0;
		newLinksIDsA = new ArrayList<Integer>();
		newLinksIDsB = new ArrayList<Integer>();
		newLinksAtt = new ArrayList<Integer>();
		newLinksAttSuppl = new ArrayList<Integer>();
	}
	
/********************************************************************************************************
 * retrieve and return properties
 *******************************************************************************************************/
	
	public String getProgress() {
		return taskProgress;
	}
	
	public int getLoadedNum() {
		return numDepositos;
	}
	
	public double getTopValue() {
		return topAttValue;
	}
	
	public double getbotAttValue() {
		return botAttValue;
	}
	
	/**
	 * These getters return the shared lists themselves, which the next call to inputAndGo clears.
	 */
	public ArrayList<Integer> getNewLinksIDsA() {
		return newLinksIDsA;
	}
	
	public ArrayList<Integer> getNewLinksIDsB() {
		return newLinksIDsB;
	}
	
	public ArrayList<Integer> getNewEdgeAtt() {
		return newLinksAtt;
	}
	
	public ArrayList<Integer> getNewEdgeAttSuppl() {
		return newLinksAttSuppl;
	}
	
/********************************************************************************************************
 * retrieve the edge list made from a pairwise similarity file
 *******************************************************************************************************/
	
	
	public ArrayList<EdgeBankPairwise> getNewEdgeBank() {
		return NewEdgeBank;
	}	
	
	
/********************************************************************************************************
 * Receive user input, then invoke the method to load the attributes to nodes/edges.
 *******************************************************************************************************/	
	
	public void inputAndGo(String openAddress, String attrType) {
		// These lists must start empty so that index i refers to the same row in every list.
		// NewEdgeBank and keyPairwiseHash are cleared only in the pairwiseSim and timeCourse
		// branches.
		this.loadIDsA.clear();
		this.loadIDsB.clear();
		this.loadAttValue.clear();
		this.loadAttValueSuppl.clear();
		this.newLinksIDsA.clear();
		this.newLinksIDsB.clear();
		this.newLinksAtt.clear();
		this.newLinksAttSuppl.clear();
		this.topAttValue = -1000000;
		this.botAttValue = 1000000;
		this.numDepositos = 0;
		this.openAddress = openAddress;
		this.attrType = attrType;
		try {
			loadAttributes();
			taskProgress = "endload";
		} catch (IOException ignore) {
			taskProgress = "halt";
		}
	}
	
/********************************************************************************************************
 * Load the attributes to nodes/edges.
 *******************************************************************************************************/
	
	private void loadAttributes() throws FileNotFoundException, IOException {
		
		// Starting with an empty string lets the loop begin; that first pass matches nothing and
		// then reads the first line.
		String strLine="";
		
		FileReader in= new FileReader(openAddress);
		BufferedReader br=new BufferedReader(in);
		
		// Fields may be separated by whitespace or semicolons; the value class admits only digits,
		// dots and hyphens, so exponent forms such as 1e5 never match.
		Pattern nodePattern = Pattern.compile("^([^\\s]+)[\\s;]+([\\d\\.[-\\d\\.]]+)");
		Pattern edgePattern = Pattern.compile("^([^\\s]+)[\\s;]+([^\\s]+)[\\s;]+([\\d\\.[-\\d\\.]]+)");
		// The fourth column allows no minus sign, so a line with a negative fourth value fails
		// this pattern and also fails the three-column test below.
		Pattern edgePatternSuppl = Pattern.compile("^([^\\s]+)[\\s;]+([^\\s]+)[\\s;]+([\\d\\.[-\\d\\.]]+)[\\s;]+([\\d\\.]+)");
		
		// load node attributes
		
	    if ( attrType.equals("nodeAtt")) {
	    	while (strLine != null) {
	    		Matcher matcher = nodePattern.matcher(strLine); // get a matcher object
	    		if ( matcher.find() ) { 
	    			// hitEnd() is true only when the value ran to the end of the line, so lines
	    			// with trailing spaces, extra columns or text after the number are skipped.
	    			if ( matcher.hitEnd()) {
	    				String node = matcher.group(1);
	    				double value = Double.parseDouble(matcher.group(2)); 
	    				checkNodeAtt(node, value);
	    			} // end patterns       		   			
	    		} // end pattern match
	    		strLine = br.readLine();
	    	} // end while
	    	addNodeAtt();
	    }
	    
	    // load edge attributes
		
	    else if ( attrType.equals("edgeAtt")) {	    	
	    	while (strLine != null) {
	    		Matcher matcher = edgePattern.matcher(strLine);// get a matcher object
	    		if ( matcher.find() ) { 
	    			if ( matcher.hitEnd()) {
	    				String nodeA = matcher.group(1);
	    				String nodeB = matcher.group(2);
	    				double value = Double.parseDouble(matcher.group(3)); 
	    				checkEdgeAtt(nodeA, nodeB, value);
	    			} // end patterns	    			
	    		} // end pattern match
	    		strLine = br.readLine();
	    	}	    	
	    	addEdgeAtt();	    	
	    }
	    
	    // change edge weight
	    
	    else if ( attrType.equals("edgeWeight")) {	    	
	    	while (strLine != null) {
	    		Matcher matcher = edgePattern.matcher(strLine);// get a matcher object
	    		if ( matcher.find() ) { 
	    			if ( matcher.hitEnd()) {
	    				String nodeA = matcher.group(1);
	    				String nodeB = matcher.group(2);
	    				double value = Double.parseDouble(matcher.group(3)); 
	    				checkEdgeAtt(nodeA, nodeB, value);
	    			} // end patterns	    			
	    		} // end pattern match
	    		strLine = br.readLine();
	    	}	    	
	    	addEdgeWeight();	    	
	    }
	    
	    // load pairwise similarity file
	    
	    else if ( attrType.equals("pairwiseSim")) {
	    	NewEdgeBank.clear();
	    	keyPairwiseHash.clear();	    	
	
	    	while (strLine != null) {
	    		Matcher matcher = edgePattern.matcher(strLine);// get a matcher object
	    		if ( matcher.find() ) { 
	    			if ( matcher.hitEnd()) {
	    				String nodeA = matcher.group(1);
	    				String nodeB = matcher.group(2);
	    				double value = Double.parseDouble(matcher.group(3)); 
	    				checkEdgeAtt(nodeA, nodeB, value);
	    			} // end patterns	    			
	    		} // end pattern match
	    		strLine = br.readLine();
	    	}	 	    	
	    	pairwiseSim();	    	
	    }
	    
	    else if ( attrType.equals("timeCourse")) {
	    	NewEdgeBank.clear();
	    	keyPairwiseHash.clear();
	    	
	    	while(strLine != null) {  
	    		Matcher matcherPatternSuppl = edgePatternSuppl.matcher(strLine);  			
	    		Matcher matcher = edgePattern.matcher(strLine);// get a matcher object
	    		// The four-column pattern is tried first; a four-column line never passes the
	    		// three-column hitEnd test, so the order decides which branch reads it.
	    		if ( matcherPatternSuppl.find() && matcherPatternSuppl.hitEnd()) { 
	    			String nodeA = matcherPatternSuppl.group(1);
	    			String nodeB = matcherPatternSuppl.group(2);
	    			double value = Double.parseDouble(matcherPatternSuppl.group(3)); 
	    			double valueSuppl = Double.parseDouble(matcherPatternSuppl.group(4)); 	    				
	    			checkEdgeAttSuppl(nodeA, nodeB, value, valueSuppl);
	    		} // end pattern match
	    		else if ( matcher.find()) {
	    			if ( matcher.hitEnd()) {
	    				String nodeA = matcher.group(1);
	    				String nodeB = matcher.group(2);
	    				double value = Double.parseDouble(matcher.group(3));    
	    				// -1 marks a missing fourth column; addTimeCourse treats it as out of
	    				// range and substitutes a default.
	    				double valueSuppl = -1;
	    				checkEdgeAttSuppl(nodeA, nodeB, value, valueSuppl);
	    			} // end patterns	    			
	    		} // end pattern match
	    		strLine = br.readLine();	    		
	    	}
	    	addTimeCourse();
	    }
	}
	
/********************************************************************************************************
 * This block of code checks whether a node ID is in the current node list. If so, stores a record to the node, ID, attribute.
 *******************************************************************************************************/
	
	private void checkNodeAtt(String node, double value) {
		// Rows naming an unknown node are dropped and do not affect the top and bottom values.
		if ( MainFrame.keyNodeHash.containsKey(node) ) { // make sure this node is in the node bank
			loadIDsA.add(node);
			loadAttValue.add(value);
			if ( topAttValue < value) topAttValue = value;
			if (botAttValue > value) botAttValue = value;
		}
	}
/********************************************************************************************************
 * This block of code checks whether both node IDs are in the current node list. If so, stores a record to the node IDs, attribute.
 *******************************************************************************************************/
	private void checkEdgeAtt(String nodeA, String nodeB, double value) {
		if ( MainFrame.keyNodeHash.containsKey(nodeA) ) { // make sure this node is in the node bank
			if ( MainFrame.keyNodeHash.containsKey(nodeB) ) {
				loadIDsA.add(nodeA);
				loadIDsB.add(nodeB);
				loadAttValue.add(value);
				if ( topAttValue < value) topAttValue = value;
				if (botAttValue > value) botAttValue = value;
			}
		}
	}
/********************************************************************************************************
 * This block of code checks whether both node IDs are in the current node list. If so, stores a record to the node IDs, attribute.
 * This one stores supplementary attributes as well
 *******************************************************************************************************/
	private void checkEdgeAttSuppl(String nodeA, String nodeB, double value, double valueSuppl) {
		if ( MainFrame.keyNodeHash.containsKey(nodeA) ) { // make sure this node is in the node bank
			if ( MainFrame.keyNodeHash.containsKey(nodeB) ) {
				loadIDsA.add(nodeA);
				loadIDsB.add(nodeB);
				loadAttValue.add(value);
				loadAttValueSuppl.add(valueSuppl);
				if ( topAttValue < value) topAttValue = value;
				if (botAttValue > value) botAttValue = value;
			}
		}
	}
	
/********************************************************************************************************
 * Add to node each attribute respectively.
 *******************************************************************************************************/
	
	private void addNodeAtt() {
		
		// Values are shifted so the minimum is 0, then scaled by the original range. Example: -2,
		// 0, 6 become 0, 2, 8, then 0, 0.25, 1.
		double correctBotton = botAttValue;
		boolean shiftBottom = (botAttValue < 0) ? true : false ; // first shift all points up with min at zero
		// When all values are equal, or there is a single row, no scaling is done and the raw
		// value is stored, shifted to 0 if negative.
		boolean normalize = (topAttValue != botAttValue ) ? true : false;
		if ( shiftBottom ) {
			// This rewrites topAttValue and botAttValue, so getTopValue() and getbotAttValue()
			// return the shifted range afterwards.
			topAttValue = -botAttValue + topAttValue;
			botAttValue = 0;
		}
		
		for ( int i = 0; i < loadIDsA.size(); i++ ) {
			int deposito = (Integer) MainFrame.keyNodeHash.get(loadIDsA.get(i)); // get row index of this node
			NodeBank nodeAccount = MainFrame.NodeList.get(deposito);
			double addAtt = loadAttValue.get(i);
			if ( shiftBottom ) {
				addAtt = -correctBotton + addAtt;
			}
			if ( normalize ) {
				addAtt = (addAtt - botAttValue) / (topAttValue - botAttValue);
			}
			nodeAccount.setNewAtt(addAtt);
			numDepositos += 1;
		}
	}

/********************************************************************************************************
 * Add each attribute to the corresponding node/edges.
 *******************************************************************************************************/
	
	private void addEdgeAtt() {
		double correctBotton = botAttValue;
		boolean shiftBottom = (botAttValue < 0) ? true : false ; // first shift all points up with min at zero
		boolean normalize = (topAttValue != botAttValue ) ? true : false;
		if ( shiftBottom ) {
			topAttValue = -botAttValue + topAttValue;
			botAttValue = 0;
		}
		
		
		for ( int i = 0; i < loadIDsA.size(); i++ ) {
			double addAtt = loadAttValue.get(i);
			if ( shiftBottom ) {
				addAtt = -correctBotton + addAtt;
			}
			if ( normalize ) {
				addAtt = (addAtt - botAttValue) / (topAttValue - botAttValue);
			}
			
			int depositoA = (Integer) MainFrame.keyNodeHash.get(loadIDsA.get(i)); // get row index of this node
			int depositoB = (Integer) MainFrame.keyNodeHash.get(loadIDsB.get(i)); // get row index of this node			
			// Every edge is scanned for each row and matched in either orientation, so
			// numDepositos counts matched edges, not rows.
			int size = MainFrame.EdgeList.size(); 
			for ( int j = 0; j < size; j++) {  // read through edge list
				EdgeBank edgeAccount = MainFrame.EdgeList.get(j);
				int nodeA = edgeAccount.getA();
				int nodeB = edgeAccount.getB();
				boolean condition1 = ((depositoA == nodeA) && (depositoB == nodeB));
				boolean condition2 = ((depositoA == nodeB) && (depositoB == nodeA));
				if (condition1 || condition2) {
					edgeAccount.setNewAtt(addAtt);
					numDepositos += 1;
				}
			}		
		}
	}
	
/********************************************************************************************************
 * Load time course values into matching edges, or record them as new links.
 *******************************************************************************************************/
	
	private void addTimeCourse() {
		for ( int i = 0; i < loadIDsA.size(); i++ ) {
			int depositoA = (Integer) MainFrame.keyNodeHash.get(loadIDsA.get(i)); // get row index of this node
			int depositoB = (Integer) MainFrame.keyNodeHash.get(loadIDsB.get(i)); // get row index of this node
			double att = loadAttValue.get(i);
			// Both values are truncated toward zero, e.g. 2.9 becomes 2 and -1.5 becomes -1.
			int addAtt = (int) att;
			att = loadAttValueSuppl.get(i);
			int attSuppl = (int)att;
	
			// The count before the edge scan tells whether any edge matched this pair.
			int depositosAntes = numDepositos;
			int size = MainFrame.EdgeList.size(); 
			for ( int j = 0; j < size; j++) {  // read through edge list
				EdgeBank edgeAccount = MainFrame.EdgeList.get(j);
				int nodeA = edgeAccount.getA();
				int nodeB = edgeAccount.getB();
				boolean condition1 = ((depositoA == nodeA) && (depositoB == nodeB));  
				boolean condition2 = ((depositoA == nodeB) && (depositoB == nodeA)); 
				boolean outOfBounds = ((attSuppl < 0) || (attSuppl > 3));
				// Out-of-range or missing fourth values default to 1 for an edge in the file's
				// order and 2 for a reversed match.
				if (condition1) {
					if (outOfBounds) edgeAccount.loadTimeVector(addAtt, 1);
					else edgeAccount.loadTimeVector(addAtt, attSuppl);										
					numDepositos += 1;					
				}
				else if (condition2) {      // include reverse order links that have original order in MainFrame
					if ( attSuppl < 0 || attSuppl > 3 ) edgeAccount.loadTimeVector(addAtt, 2);
					else edgeAccount.loadTimeVector(addAtt, attSuppl);										
					numDepositos += 1;										
				}
			}
			// Only pairs with no existing edge in either orientation are recorded as new links,
			// each counted once and defaulting to 1.
			if (numDepositos == depositosAntes) { // no edge matches this pair: a new link
					if ( attSuppl >= 0 && attSuppl <= 3 ) {  
						newLinksIDsA.add(depositoA);
						newLinksIDsB.add(depositoB);
						newLinksAtt.add(addAtt);
						newLinksAttSuppl.add(attSuppl);									
					}
					else {
						newLinksIDsA.add(depositoA);
						newLinksIDsB.add(depositoB);
						newLinksAtt.add(addAtt);
						newLinksAttSuppl.add(1);									
					}
					numDepositos += 1;						
				}
		}
	}
	
	
/********************************************************************************************************
 * Set the weight of each corresponding edge.
 *******************************************************************************************************/
	
	private void addEdgeWeight() {
		
		for ( int i = 0; i < loadIDsA.size(); i++ ) {
			
			int depositoA = (Integer) MainFrame.keyNodeHash.get(loadIDsA.get(i)); // get row index of this node
			int depositoB = (Integer) MainFrame.keyNodeHash.get(loadIDsB.get(i)); // get row index of this node
			double addAtt = 0.0; 
			
			// Min-max without a shift: values 2, 4, 10 give 0, 0.25, 1. If all values are equal
			// every weight is 0.0.
			if ( topAttValue != botAttValue ) addAtt = (loadAttValue.get(i) - botAttValue) / (topAttValue - botAttValue); // normalize to 0-1
					
			int size = MainFrame.EdgeList.size(); // checks whether edge is present	
			for ( int j = 0; j < size; j++) {  // read through edge list
				EdgeBank edgeAccount = MainFrame.EdgeList.get(j);
				int nodeA = edgeAccount.getA();
				int nodeB = edgeAccount.getB();
				boolean condition1 = ((depositoA == nodeA) && (depositoB == nodeB));
				boolean condition2 = ((depositoA == nodeB) && (depositoB == nodeA));
				if (condition1 || condition2) {
					edgeAccount.setEdgeWeight(addAtt);
					numDepositos += 1;
				}
			}
		}
	}
	
/********************************************************************************************************
 * Make a dummy EdgeList for a pairwise similarity file
 *******************************************************************************************************/
		
	private void pairwiseSim() {
		
		for ( int i = 0; i < loadIDsA.size(); i++ ) {
			
			int depositoA = (Integer) MainFrame.keyNodeHash.get(loadIDsA.get(i)); // get row index of this node
			int depositoB = (Integer) MainFrame.keyNodeHash.get(loadIDsB.get(i)); // get row index of this node
			// Scaling is by the maximum only, e.g. a top value of 4 maps 2 to 0.5. A top value of
			// 0 gives Infinity or NaN, since this is double division.
			double addAtt = (loadAttValue.get(i)) / topAttValue;
			NewEdgeBank.add(new EdgeBankPairwise(depositoA, depositoB, addAtt));	
			
			// add nodeID pairs to hash table for search back to edge bank
			String dA = MainFrame.NodeList.get(depositoA).getNodeID();
			String dB = MainFrame.NodeList.get(depositoB).getNodeID();
			// The key depends on order, A then B. A repeated pair overwrites the index with the
			// later row, while both rows stay in NewEdgeBank.
			keyPairwiseHash.put(dA + "\t" + dB, new Integer(i));
			
			numDepositos += 1;			
		}
	}
	
/********************************************************************************************************
 * Retrieve hash table for lookup of item position from two nodeIDs
 *******************************************************************************************************/
	
	public Hashtable getPairwiseHash() {
		return keyPairwiseHash;
	}
	
}
