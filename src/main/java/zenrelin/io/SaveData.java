/*
 * Exports an in-memory network (node and edge lists plus view settings) to a file in one of
 * several formats: ten are handled here, from plain tab-separated tables and graph-tool text
 * formats to XGMML XML or a zip-wrapped XML. inputAndGo is the entry point: it stores the caller's
 * lists and view values, picks one writer by the fileType string, and records the outcome in
 * taskProgress for getProgress. Each writer reads the shared static NodeList, EdgeList and
 * saveAddress, may append an extension to saveAddress, and writes the file. Edges refer to nodes
 * by their index in NodeList, so every writer resolves names through NodeList.get(index). The two
 * XML writers first build the shared doc field with JDomXmlWriter and then serialise it.
 */
package zenrelin.io;

import zenrelin.network.EdgeBank;
import zenrelin.network.NodeBank;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jdom.Comment;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class SaveData {
    //////////////////////////////////////////////
    // Declarações dos objetos de dados armazenados.
    //////////////////////////////////////////////
    private static ArrayList<NodeBank> NodeList;
    /**
     * The lists and the target path are static, so every SaveData instance shares them; each
     * constructor call and each inputAndGo call replaces them.
     */
    private static ArrayList<EdgeBank> EdgeList;
              /**
               * Output path; writers may append an extension to it before opening the file, so
               * after a save it holds the path actually written.
               */
              private static String  saveAddress;
    
    /**
     * View settings are only written by JDomXmlWriter, as graph-level att elements; the text
     * formats ignore them.
     */
    private float centroX, centroY, zoomInOut;
    /**
     * Must be set before JDomXmlWriter runs, since its getRGB() is read there; inputAndGo sets it
     * before any writer is called.
     */
    private Color backgroundColor;
                
    /**
     * Holds "running" from construction until inputAndGo ends, then "endload" on success or "halt"
     * if an IOException or JDOMException escaped a writer.
     */
    private String taskProgress;

    /**
     * Resets the shared static lists and path for all instances, not only this one.
     */
    public SaveData(){
        NodeList     = new ArrayList<NodeBank>();
        EdgeList     = new ArrayList<EdgeBank>();
        saveAddress  = null;
        taskProgress = "running";
    }

    /**
     * Lets another thread poll the save status while inputAndGo runs.
     */
    public String getProgress(){ return taskProgress;}

    
    //////////////////////////////////////////////
    // Execução do algrítimo ----------------------------------------------------
    //////////////////////////////////////////////
    public void inputAndGo(String  outputAddress,
                                   String  fileType,
                                   ArrayList<NodeBank> outputNodes,
                                   ArrayList<EdgeBank> outputEdges,
                                   float   centroX,
                                   float   centroY,
                                   float   zoomInOut,
                                   Color   backgroundColor){
                                       
        // Both checked exceptions any writer declares are caught here and turned into the "halt"
        // status instead of reaching the caller.
        try{ // Iniciar tratadores de arquivo e limpa variáveis globais.
            // Runs before the new values are stored, so the previous lists are dropped rather than
            // emptied.
            dataClear();

            // View values go into instance fields while lists and path go into static fields; the
            // XML writers read both kinds.
            this.backgroundColor = backgroundColor;
            this.zoomInOut       = zoomInOut;
            this.centroX         = centroX;
            this.centroY         = centroY;
            
            saveAddress = outputAddress;
            // The caller's lists themselves are stored, so the writers read whatever those lists
            // hold at the moment they run.
            NodeList    = outputNodes;
            EdgeList    = outputEdges;

            // Salvar arquivos base no formato especificado ----------------------------------------------------
            if( fileType.equals("default")   ) saveDefault();
            // Independent checks rather than an else chain; since the strings differ at most one
            // matches. A fileType matching none writes nothing yet still reaches "endload", and a
            // null fileType throws NullPointerException, which neither catch handles.
            if( fileType.equals("xgmml")     ) xgmml();
            if( fileType.equals("sqrMatrix") ) sqrMatrix();
            if( fileType.equals("uniqueLinks") ) uniqueLinks();
            if( fileType.equals("nodeIDs")   ) nodeIDs();
            if( fileType.equals("clusters")  ) nodeAndClusters();
            if( fileType.equals("medusa")    ) medusa();
            if( fileType.equals("pajek") )  pajek();
            if( fileType.equals("graphviz") ) graphviz();
            if( fileType.equals("biolayout")) biolayout();

            // Reached only if the chosen writer returned normally.
            taskProgress = "endload"; // indicar sucesso!
            // -------------------------------------------------------------------------------------------------
        }catch( IOException   iOException )  { taskProgress = "halt"; }
         catch( JDOMException jDOMException ){ taskProgress = "halt"; }
    }


    //////////////////////////////////////////////
    // Processamento das rotinas de salvamento ------------------------------------------------------------
    //////////////////////////////////////////////
    public void dataClear(){
        // New lists are assigned instead of calling clear(), which would empty the lists still
        // owned by the caller.
        NodeList = new ArrayList<NodeBank>(); // não limpa as listas da chamada anterior, que são as da rede aberta
        EdgeList = new ArrayList<EdgeBank>();
        saveAddress = null;
    }


    //////////////////////////////////////////////
    // Salva uma coluna contendo os IDs dos nodos.
    //////////////////////////////////////////////
    public void nodeIDs() throws IOException{
        // Splits on a literal dot (the regex is escaped) and takes the last piece as the
        // extension. Example: "net.dat" gives "dat" and is kept; "net" gives "net" and becomes
        // "net.txt".
        String[] address = saveAddress.split("\\.");
        String end = address[ address.length-1 ];
        
        // Both txt and dat are accepted here; any other ending gets ".txt" appended, not replaced,
        // so "net.csv" becomes "net.csv.txt".
        if( (end.equals("txt") == false) && (end.equals("dat") == false) )
              saveAddress = saveAddress + ".txt";

        // FileWriter creates or overwrites the file at the possibly extended path.
        BufferedWriter out    = new BufferedWriter(new FileWriter(saveAddress)); // iniciar arquivo.

        // One header line, then one line per node in NodeList order; an empty NodeList yields a
        // file holding only the header.
        out.write("Node_ID"); out.newLine(); // Montar resto da tabela.
        for(int i=0; i<NodeList.size(); i++){
            NodeBank nodeAccount1 = NodeList.get(i);

            // Writes the ID string with no quoting or escaping, one per line.
            out.write( nodeAccount1.getNodeID() ); out.newLine();
        }
        out.close(); // Fechar straeam de dados.
    }


    //////////////////////////////////////////////
    // Salva uma tabela de dâus colunas, uma com o ID dos nodos e outra com seus clusters.
    //////////////////////////////////////////////
    public void nodeAndClusters() throws IOException{
        // Same extension rule as nodeIDs: txt and dat are kept, anything else gets ".txt"
        // appended.
        String[] address = saveAddress.split("\\.");
        String end = address[ address.length-1 ];
        
        if( (end.equals("txt") == false) && (end.equals("dat") == false) )
              saveAddress = saveAddress + ".txt";

        BufferedWriter out    = new BufferedWriter(new FileWriter(saveAddress)); // iniciar arquivo.

        // Tab-separated two-column table; the second value is whatever getClusterID returns,
        // converted by string concatenation.
        out.write("Node_ID\tCluster"); out.newLine(); // Montar resto da tabela.
        for(int i=0; i<NodeList.size(); i++){
            NodeBank nodeAccount1 = NodeList.get(i);

            // Example: a node "geneA" in cluster 3 produces the line "geneA\t3".
            out.write( nodeAccount1.getNodeID() + "\t" + nodeAccount1.getClusterID() ); out.newLine();
        }
        out.close(); // Fechar straeam de dados.
    }


    //////////////////////////////////////////////
    // Salva uma macro as conexões com o ID dos nodos.
    //////////////////////////////////////////////
    public void sqrMatrix() throws IOException{
        // Same extension rule as nodeIDs: txt and dat are kept, anything else gets ".txt"
        // appended.
        String[] address = saveAddress.split("\\.");
        String end = address[ address.length-1 ];
        
        if( (end.equals("txt") == false) && (end.equals("dat") == false) )
              saveAddress = saveAddress + ".txt";

        BufferedWriter out    = new BufferedWriter(new FileWriter(saveAddress)); // iniciar arquivo.

        // Built from each node's partner list rather than from EdgeList, so a link present in both
        // nodes' partner lists is written once from each side.
        out.write("node_1\tnode_2"); out.newLine(); // Montar reto da tabela.        
        for(int i=0; i<NodeList.size(); i++){
            NodeBank nodeAccount1 = NodeList.get(i);
            // Partner entries are used as indexes into NodeList, so they must lie within 0..size-1
            // or get throws IndexOutOfBoundsException.
            ArrayList<Integer> parceiros = nodeAccount1.getParceiros();
            
            for(int j=0; j<parceiros.size(); j++){  
                // Example: if node 0 ("a") lists partner 2 ("c"), the line "a\tc" is written.
                NodeBank nodeAccount2 = NodeList.get( parceiros.get(j) );

                out.write( nodeAccount1.getNodeID() + "\t" + nodeAccount2.getNodeID() ); out.newLine();
            }
        }
        out.close(); // Fechar straeam de dados.
    }


    //////////////////////////////////////////////
    // Salva as conexões únicas com o ID dos nodos.
    //////////////////////////////////////////////
    public void uniqueLinks() throws IOException{
        // Same extension rule as nodeIDs: txt and dat are kept, anything else gets ".txt"
        // appended.
        String[] address = saveAddress.split("\\.");
        String end = address[ address.length-1 ];
        if( (end.equals("txt") == false) && (end.equals("dat") == false))
              saveAddress = saveAddress + ".txt";

        BufferedWriter out    = new BufferedWriter(new FileWriter(saveAddress)); // iniciar arquivo.

        out.write("node_1\tnode_2"); out.newLine(); // Montar reto da tabela.
        // One line per EdgeBank, in EdgeList order, so each stored edge appears once regardless of
        // the partner lists.
        for(int i=0; i<EdgeList.size(); i++){
            EdgeBank edgeAccount = EdgeList.get(i);

            int a = edgeAccount.getA();
            int b = edgeAccount.getB();

            // getA and getB are NodeList indexes, turned into IDs for output.
            String nodeA = NodeList.get(a).getNodeID();
            String nodeB = NodeList.get(b).getNodeID();

            out.write( nodeA + "\t" + nodeB ); out.newLine();
        }
        out.close(); // Fechar straeam de dados.
    }



    //////////////////////////////////////////////
    // Salva os dados em um arquivo MEDUSA .txt
    //////////////////////////////////////////////
    public void medusa() throws IOException{
        // Only "txt" is accepted here; a ".dat" path becomes "x.dat.txt".
        String[] address = saveAddress.split("\\.");
        String end = address[ address.length-1 ];
        if( end.equals("txt") == false)
            saveAddress = saveAddress + ".txt";

        BufferedWriter out    = new BufferedWriter(new FileWriter(saveAddress)); // iniciar arquivo.

        
        // Edges section comes first, then the nodes section; each line is tab-separated.
        out.write("*edges"); out.newLine(); // EdgeList
        for(int i=0; i<EdgeList.size(); i++){
            EdgeBank edgeAccount = EdgeList.get(i);

            int a = edgeAccount.getA();
            int b = edgeAccount.getB();

            String nodeA = NodeList.get(a).getNodeID();
            String nodeB = NodeList.get(b).getNodeID();

            // The interaction, confidence and orientation fields are constants, identical for
            // every edge.
            out.write( nodeA + "\t" + nodeB + "\t" +
                       "i 1" + "\t" +
                       "c 1.0" + "\t" +
                       "o 0.0"  ); out.newLine();
        }
        
        //////////////////////////////////////////////
        // Nodos.
        out.write("*nodes"); out.newLine();
        // Each node line carries ID, position from getX/getY, its fill colour and a fixed size
        // field.
        for(int i=0; i<NodeList.size(); i++){
            NodeBank node = NodeList.get(i);
            
            // getNodeColor is called once per component, so it must not return null. Example:
            // orange (255,128,0) becomes "c 255,128,0".
            int r = node.getNodeColor().getRed();
            int g = node.getNodeColor().getGreen();
            int b = node.getNodeColor().getBlue();

            // The four tabs between the colour and the size field are written as fixed text.
            out.write( node.getNodeID() + "\t" + node.getX() + "\t" + node.getY() + "\t" +
                       "c " + r + "," + g + "," + b + "\t\t\t\t" +
                       "s 0" ); out.newLine();
        }
        out.close(); // Fechar straeam de dados.
    }


    //////////////////////////////////////////////
    // Salva o arquivo no formato do Graphviz
    //////////////////////////////////////////////
    public void graphviz() throws IOException{
        // Only "txt" is accepted; the file gets ".txt" appended rather than a Graphviz-specific
        // extension.
        String[] address = saveAddress.split("\\.");
        String end = address[ address.length-1 ];
        if( end.equals("txt") == false)
            saveAddress = saveAddress + ".txt";

        BufferedWriter out    = new BufferedWriter(new FileWriter(saveAddress)); // iniciar arquivo.

        
        // Output is a directed graph; only edges are written, so a node without edges does not
        // appear.
        out.write("digraph G {"); out.newLine(); // EdgeList
        for(int i=0; i<EdgeList.size(); i++){
            EdgeBank edgeAccount = EdgeList.get(i);

            int a = edgeAccount.getA();
            int b = edgeAccount.getB();

            // IDs entre aspas, com \ e " escapados
            String nodeA = NodeList.get(a).getNodeID().replace("\\", "\\\\").replace("\"", "\\\"");
            // Backslashes are doubled before quotes are escaped; in the other order the backslash
            // added before each quote would itself be doubled. Example: a"b becomes a\"b.
            String nodeB = NodeList.get(b).getNodeID().replace("\\", "\\\\").replace("\"", "\\\"");

            // Example: edge from "x" to "y" becomes "x" -> "y"; with quotes.
            out.write( "\"" + nodeA + "\" -> \"" + nodeB + "\";" );
            out.newLine();
        }
        
        // The closing brace is written without a trailing newline.
        out.write("}"); 
        out.close(); // Fechar straeam de dados.
    }


    //////////////////////////////////////////////
    // Salva a rede no eferato do BioLayout
    //////////////////////////////////////////////
    public void biolayout() throws IOException{
        // Only "layout" is accepted; other endings get ".layout" appended.
        String[] address = saveAddress.split("\\.");
        String end = address[ address.length-1 ];
        if( end.equals("layout") == false)
            saveAddress = saveAddress + ".layout";

        BufferedWriter out = new BufferedWriter(new FileWriter(saveAddress)); // iniciar arquivo.

        for(int i=0; i<EdgeList.size(); i++){
            EdgeBank edgeAccount = EdgeList.get(i);

            int a = edgeAccount.getA();
            int b = edgeAccount.getB();

            String nodeA = NodeList.get(a).getNodeID();
            String nodeB = NodeList.get(b).getNodeID();

            // Edge lines come before all node lines; IDs are wrapped in quotes but not escaped,
            // unlike the Graphviz writer.
            out.write( "\"" + nodeA + "\"" + "\t" + "\"" + nodeB + "\"" );
            out.newLine();
        }

        for(int i=0; i<NodeList.size(); i++){
            NodeBank node = NodeList.get(i);
            
            // Two lines per node: coordinates with a constant third coordinate of 0.0, then the
            // scaled size.
            out.write( "//NODECOORD" + "\t" + "\"" + node.getNodeID() + "\"" + "\t" + 
                        node.getX() + "\t" + node.getY() + "\t" + "0.0" ); 
            out.newLine();
            
            // Size is scaled by 5 for this format. Example: a node size of 2.0 is written as 10.0.
            out.write( "//NODESIZE" + "\t" + "\"" + node.getNodeID() + "\"" + "\t" + node.getNodeSize()*5F );
            out.newLine();
        }

        out.close(); // Fechar straeam de dados.
    }


    //////////////////////////////////////////////
    // Salva o arquivo no formato do Pajek
    //////////////////////////////////////////////
    public void pajek() throws IOException{
        // Only "txt" is accepted; other endings get ".txt" appended.
        String[] address = saveAddress.split("\\.");
        String end = address[ address.length-1 ];
        if( end.equals("txt") == false)
            saveAddress = saveAddress + ".txt";

        BufferedWriter out    = new BufferedWriter(new FileWriter(saveAddress)); // iniciar arquivo.

        // The header carries the vertex count, so the node lines that follow must number exactly
        // NodeList.size().
        out.write("*Vertices" + "\t" + NodeList.size() ); out.newLine();
        for(int i=0; i<NodeList.size(); i++){
            NodeBank node = NodeList.get(i);
            
            // Vertices are numbered from 1. Example: the node at list index 0 is written as vertex
            // 1, with its quoted ID and position.
            out.write( (i+1) + "\t" + "\"" + node.getNodeID() + "\"" + "\t" + 
                        node.getX() + "\t" + node.getY() ); 
            out.newLine();
        }
        
        out.write("*Edges");
        out.newLine();
        for(int i=0; i<EdgeList.size(); i++){
            EdgeBank edgeAccount = EdgeList.get(i);

            int a = edgeAccount.getA();
            int b = edgeAccount.getB();

            // Edge endpoints are shifted by one to match the 1-based vertex numbers; the weight is
            // always 1.
            out.write( (a+1) + "\t" + (b+1) + "\t" + "1" );
            out.newLine();
        }
        
        out.close(); // Fechar straeam de dados.
    }


    //////////////////////////////////////////////
    // Declarações das estruturas de salvamento dos dados em arquivos ViaComplex.dyn ou .xgmml 
    //////////////////////////////////////////////
    Document doc;
    
    
    //////////////////////////////////////////////
    // Salvar o arquivo .xgmml
    //////////////////////////////////////////////
    public void xgmml() throws IOException, JDOMException{
        // Rebuilds doc from the current lists and view values before the extension check, so a
        // failure there leaves saveAddress unchanged.
        JDomXmlWriter(); // Cirar documento XGMML

        String[] address = saveAddress.split("\\.");
        String end = address[ address.length-1 ];
        // Only "xgmml" is accepted; other endings get ".xgmml" appended.
        if( end.equals("xgmml") == false)
            saveAddress = saveAddress + ".xgmml";

        // Pretty format indents the XML; the writer is closed after output so buffered text
        // reaches the file.
        Format formato = Format.getPrettyFormat(); // Gravar documento no arquivo.
        XMLOutputter outputter  = new XMLOutputter(formato);
        BufferedWriter out      = new BufferedWriter(new FileWriter(saveAddress));
        outputter.output(doc, out);
        out.close();
    }


    //////////////////////////////////////////////
    // Salvar o arquivo .dyn
    //////////////////////////////////////////////
    public void saveDefault() throws IOException, JDOMException{
        // Builds the same XGMML document as xgmml; only the packaging differs.
        JDomXmlWriter(); // Cirar documento XGMML

        String[] address = saveAddress.split("\\.");
        String end = address[ address.length-1 ];
        if( end.equals("dyn") == false)
            saveAddress = saveAddress + ".dyn";

        Format formato = Format.getPrettyFormat();
        XMLOutputter outputter  = new XMLOutputter(formato);
        // The XML is first written to a temporary file, then copied into a zip archive at
        // saveAddress.
        File tempFile = File.createTempFile("datadyn", ".tmp");
        BufferedWriter out = new BufferedWriter(new FileWriter(tempFile));
        outputter.output(doc, out);
        out.close();
        
        //////////////////////////////////////////////
        // Passar os dados para o arquivo *.dyn (zip)
        FileInputStream fin = null;
        FileOutputStream fout = null;
        ZipOutputStream zout = null;    

        try {
            // The temp file is reopened by absolute path for reading once the writer above has
            // been closed, so its contents are complete.
            fin = new FileInputStream(tempFile.getAbsolutePath());
            fout = new FileOutputStream(saveAddress);
            zout = new ZipOutputStream(fout);
            
            // The entry is stored without compression; the zip container is still used, so readers
            // must open it as an archive.
            zout.setLevel(Deflater.NO_COMPRESSION);
            zout.setComment("Archive created by ViaComplex v2.0");
            // The entry name is the temp file's absolute path, so it differs from save to save;
            // any reader must not depend on a fixed entry name.
            ZipEntry ze = new ZipEntry(tempFile.getAbsolutePath());
            zout.putNextEntry(ze);
            // Copies in 2048-byte chunks until read returns -1 at end of file; n bytes of each
            // chunk are written, so a short final read is handled.
            final int BUFSIZ = 2048;
            byte[] inbuf = new byte[BUFSIZ];
            int n;
            while ((n = fin.read(inbuf)) != -1) {
              zout.write(inbuf, 0, n);
            }
            fin.close();
            // Setting the closed streams to null makes the finally block skip them on the success
            // path.
            fin = null;
            zout.close();
            zout = null;

        } finally { // uma falha de escrita chega a inputAndGo, que marca halt
            // Close errors are ignored here so that an earlier write exception is the one that
            // propagates.
            try { if (fin != null) { fin.close(); } if (fout != null) { fout.close(); } } catch (IOException ioe) { }
        }
        // The temp file is only marked for deletion when the JVM exits, not removed now.
        tempFile.deleteOnExit();
    }
    
    
    //////////////////////////////////////////////
    // Escrever o arquivo XGMML
    //////////////////////////////////////////////
    public void JDomXmlWriter() throws IOException, JDOMException{
	
        // Each call starts a fresh document and reassigns doc, so nothing from an earlier save is
        // carried over.
        doc = new Document(); // Preparar documento  
        doc.addContent(new Comment("Graph File Generated for ViaComplex v2.0"));

        // All elements share this namespace, so every child must be created with ns to serialise
        // without separate namespace declarations.
        Namespace ns = Namespace.getNamespace("http://www.cs.rpi.edu/XGMML");
        Element graph = new Element("graph", ns);
        
        graph.setAttribute("label", "Network");
        // The graph is always marked directed; per-edge direction is stored separately on each
        // edge.
        graph.setAttribute("directed", "1");

        doc.setRootElement(graph);

        //////////////////////////////////////////////       
        // Background
        Element att = new Element("att",ns);
        att.setAttribute("type", "real");
        att.setAttribute("name", "backgroundColor");

        // Masking with 0xffffff drops the alpha byte before hex conversion. Example: orange
        // (255,128,0) gives "#ff8000".
        String background =  "#"+(Integer.toHexString(backgroundColor.getRGB() & 0xffffff));        
        att.setAttribute("value", background);
        graph.addContent(att);
        
        // Zoom
        att = new Element("att",ns);
        att.setAttribute("type", "real");
        att.setAttribute("name", "GRAPH_VIEW_ZOOM");
        
        // Zoom and centre are written as text through Float.toString, e.g. 1.5 becomes "1.5".
        att.setAttribute("value", Float.toString( zoomInOut ) );
        graph.addContent(att);

        // Centro
        att = new Element("att",ns);
        att.setAttribute("type", "real");
        att.setAttribute("name", "GRAPH_VIEW_CENTER_X");
        
        att.setAttribute("value", Float.toString( centroX ) );
        graph.addContent(att);
        
        att = new Element("att",ns);
        att.setAttribute("type", "real");
        att.setAttribute("name", "GRAPH_VIEW_CENTER_Y");
        
        att.setAttribute("value", Float.toString( centroY ) );
        graph.addContent(att);
        
        //////////////////////////////////////////////   
        // Criar os nodos.
        for( int i=0; i<NodeList.size(); i++){
            // Nodes are written in NodeList order, and that order decides their ids.
            NodeBank nodeAccount = NodeList.get( i );
            
            String label     = nodeAccount.getNodeID();
            // The node id is its list index, which matches the source and target values written
            // for edges below.
            String id        = Integer.toString(i);
            
            String alias     = nodeAccount.getAliases();
            
            // Coordinates here come from getXtoSave/getYtoSave, while the text formats use
            // getX/getY.
            String strX      = Float.toString(nodeAccount.getXtoSave());
            String strY      = Float.toString(nodeAccount.getYtoSave());
            String strW      = Float.toString(nodeAccount.getW());
            String strH      = Float.toString(nodeAccount.getH());
            String bend      = Float.toString(nodeAccount.getNodeBend());

            // Size is scaled by 20 for this format. Example: 0.5 is saved as "10.0".
            String size      = Float.toString(nodeAccount.getNodeSize() * 20F);       
            String nodeShape = nodeAccount.getNodeShape();
            // Fill, outline and label colours use the same alpha-dropping hex conversion as the
            // background.
            String nodeColor = "#"+(Integer.toHexString( nodeAccount.getNodeColor().getRGB() & 0xffffff ));
            
            String lineSize  = Float.toString(nodeAccount.getLineSize());
            String lineColor = "#"+(Integer.toHexString(nodeAccount.getFinalLineColor().getRGB() & 0xffffff));
            
            String fontName  = nodeAccount.getFont().getFontName();
            String fontStyle = Integer.toString( nodeAccount.getFont().getStyle() );
            String fontSize  = Integer.toString( nodeAccount.getFont().getSize() );
            // Font is packed as name-style-size with the numeric java.awt.Font style. Example:
            // bold 12-point Dialog gives "Dialog-1-12".
            String font      = fontName + "-" + fontStyle + "-" + fontSize;
            String fontColor = "#"+(Integer.toHexString(nodeAccount.getFinalFontColor().getRGB() & 0xffffff));
            String fontXposition = Float.toString(nodeAccount.getFontX());
            String fontYposition = Float.toString(nodeAccount.getFontY());
            
            String groupComponets   = nodeAccount.getGroupComponets();
            String groupCompNumber  = Integer.toString( nodeAccount.getGroupCompNumber() ); 
            
            Element node = new Element("node", ns);
            node.setAttribute("label", label);
            node.setAttribute("id", id);
            graph.addContent( node );

            // Group members and count are written only for grouped nodes; a reader must treat
            // their absence as no group.
            if( nodeAccount.getGroupStatus() ){
                att = new Element("att",ns);
                att.setAttribute("type", "string");
                att.setAttribute("name", "group");
                att.setAttribute("value", groupComponets);
                node.addContent(att);

                att = new Element("att",ns);
                att.setAttribute("type", "string");
                att.setAttribute("name", "componets");
                att.setAttribute("value", groupCompNumber);
                node.addContent(att);

            }
            
            // Salvar se e um container
            if( nodeAccount.isContainer() ){
                // Written only when true, so a missing attribute means not a container.
                att = new Element("att",ns);
                att.setAttribute("type", "string");
                att.setAttribute("name", "container");
                att.setAttribute("value", "true");
                node.addContent(att);
            }
            
            // Salvar se tem gradiente
            if( nodeAccount.getNodeGradient() ){
                // Written only when true, so a missing attribute means no gradient.
                att = new Element("att",ns);
                att.setAttribute("type", "string");
                att.setAttribute("name", "gradient");
                att.setAttribute("value", "true");    
                node.addContent(att);
            }
            
            // Salvar Aliases
            att = new Element("att",ns);
            att.setAttribute("type", "string");
            att.setAttribute("name", "alias");
            att.setAttribute("value", alias);
            node.addContent(att);
            
            // Salvar curvatura da borda
            att = new Element("att",ns);
            att.setAttribute("type", "string");
            att.setAttribute("name", "node.bend");
            att.setAttribute("value", bend);
            node.addContent(att);
            
            // Salvar tamnho dos nodos
            att = new Element("att",ns);
            att.setAttribute("type", "string");
            att.setAttribute("name", "node.size");
            att.setAttribute("value", size);
            node.addContent(att);
            
            // Salvar cor de label
            att = new Element("att",ns);
            att.setAttribute("type", "string");
            att.setAttribute("name", "node.labelColor");
            att.setAttribute("value", fontColor);
            node.addContent(att);
            
            // Salvar Font
            att = new Element("att",ns);
            att.setAttribute("type", "string");
            att.setAttribute("name", "node.font");
            att.setAttribute("value", font);
            node.addContent(att);
            
            // Salvar posição da label X
            att = new Element("att",ns);
            att.setAttribute("type", "string");
            att.setAttribute("name", "font.x.position");
            att.setAttribute("value", fontXposition);
            node.addContent(att);

            // Salvar posição da label Y
            att = new Element("att",ns);
            att.setAttribute("type", "string");
            att.setAttribute("name", "font.y.position");
            att.setAttribute("value", fontYposition);
            node.addContent(att);
            
            // Salvar formato (tipo e forma) do nodo
            att = new Element("att",ns);
            att.setAttribute("type", "string");
            att.setAttribute("name", "node.shape");
           
            // Maps the stored shape name to a lowercase att value; any name not listed, including
            // unknown ones, falls back to "ellipse".
            String type = "ellipse";
            if( nodeShape.equals("RECTANGLE") ) type = "rectangle";
            if( nodeShape.equals("ROUNDED_RECTANGLE") ) type = "roundrect";
            if( nodeShape.equals("TRIANGLE") ) type = "triangle";
            if( nodeShape.equals("DIAMOND") ) type = "diamond";
            
            att.setAttribute("value", type );
            node.addContent(att);            
            
            // Salvar atributos gráficos do nodo
            Element nodeAttribute = new Element("graphics",ns);
            // The graphics element keeps the raw shape name, unlike the mapped att value above.
            nodeAttribute.setAttribute("type", nodeShape);
            
            nodeAttribute.setAttribute("h", strH );
            nodeAttribute.setAttribute("w", strW );
            nodeAttribute.setAttribute("x", strX );
            nodeAttribute.setAttribute("y", strY );
            
            nodeAttribute.setAttribute("fill", nodeColor);
            nodeAttribute.setAttribute("width", lineSize);
            nodeAttribute.setAttribute("outline", lineColor);
            node.addContent(nodeAttribute);

        }
        
        //////////////////////////////////////////////   
        // Criar arestas...
        for( int i=0; i<EdgeList.size(); i++){
            EdgeBank edgeAccount = EdgeList.get(i);

            // Edge label is its EdgeList index, so reordering EdgeList changes the saved labels.
            String label        = Integer.toString(i);
            // Source and target are NodeList indexes, matching the node ids assigned above.
            String source       = Integer.toString(edgeAccount.getA());   
            String target       = Integer.toString(edgeAccount.getB());
            // Each edge carries its own direction value, independent of the graph-level directed
            // flag.
            String direction    = Integer.toString(edgeAccount.getArrowDirection());

            String width        = Float.toString(edgeAccount.getWidth());
            String edgeColor    = "#"+(Integer.toHexString(edgeAccount.getColor().getRGB() & 0xffffff));
            String lineType     = edgeAccount.getType();

            Element edge = new Element("edge",ns);
            edge.setAttribute("label", label);
            edge.setAttribute("source", source);
            edge.setAttribute("target", target);
            edge.setAttribute("direction", direction);
            graph.addContent(edge);
            
            Element edgeAttribute = new Element("graphics",ns);
            edgeAttribute.setAttribute("width", width);
            edgeAttribute.setAttribute("fill", edgeColor);
            edgeAttribute.setAttribute("edgeLineType", lineType);
            edge.addContent(edgeAttribute);
        }
        // Encerrar ciração do XGMML
        //////////////////////////////////////////////
    }
}
