/*
 * Asks the user for a target path through a Swing save dialog and records the path, its parent
 * folder and a success flag. Callers construct it, call inputAndGo with a type key that picks the
 * extension filter, then read the getters. A path that does not exist is accepted at once, while
 * an existing one is kept only after a yes in an overwrite prompt. The three result fields are
 * static, so all instances share them and each construction resets them.
 */
package zenrelin.io;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileSave extends JFrame
{

    /**
     * Shared across instances; they are set only when analyzePath accepts a path, otherwise they
     * keep the null and false written by the constructor.
     */
    private static String addressFile;
    private static String addressFolder;
    private static boolean flag;
    /**
     * Must be set by inputAndGo before getFile runs, since getFile calls equals on it.
     */
    private String filetype;

    public FileSave()
    {
        this.addressFile = null;
        this.addressFolder = null;
        this.flag = false;
    }

    public void inputAndGo(String filetype)
    {
        this.filetype = filetype;
        analyzePath();
    }

    public String getArquivo()
    {
        return this.addressFile;
    }

    public String getPasta()
    {
        return this.addressFolder;
    }

    public boolean getBandeira()
    {
        return this.flag;
    }

    private File getFile()
    {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileNameExtensionFilter filter = null;
        // Each type key selects one extension filter; the four text-table keys and the fallback
        // all allow .txt and .dat. The filter only narrows what the dialog lists, so a name typed
        // without an extension is returned as typed.
        if (this.filetype.equals("default"))
            filter = new FileNameExtensionFilter("dyn", "dyn");
        else if (this.filetype.equals("xgmml"))
            filter = new FileNameExtensionFilter("xgmml", "xgmml");
        else if (this.filetype.equals("biolayout"))
            filter = new FileNameExtensionFilter("layout", "layout");
        else if (this.filetype.equals("sqrMatrix"))
            filter = new FileNameExtensionFilter("txt,dat","txt","dat");
        else if (this.filetype.equals("uniqueLinks"))
            filter = new FileNameExtensionFilter("txt,dat","txt","dat");
        else if (this.filetype.equals("nodeIDs"))
            filter = new FileNameExtensionFilter("txt,dat","txt","dat");
        else if (this.filetype.equals("clusters"))
            filter = new FileNameExtensionFilter("txt,dat","txt","dat");
        else if (this.filetype.equals("bmp"))
            filter = new FileNameExtensionFilter("bmp", "bmp");
        else if (this.filetype.equals("png"))
            filter = new FileNameExtensionFilter("png", "png");
        else if (this.filetype.equals("jpg"))
            filter = new FileNameExtensionFilter("jpg", "jpg");
        else if (this.filetype.equals("gif"))
            filter = new FileNameExtensionFilter("gif", "gif");
        else if (this.filetype.equals("pdf"))
            filter = new FileNameExtensionFilter("pdf", "pdf");
        else if (this.filetype.equals("eps"))
            filter = new FileNameExtensionFilter("eps", "eps");
        else
            filter = new FileNameExtensionFilter(null, "txt", "dat");

        fileChooser.setFileFilter(filter);
        int result = fileChooser.showSaveDialog(this);
        File fileName = fileChooser.getSelectedFile();

        // Cancel hides this frame and returns null so analyzePath skips everything; other results
        // with no usable name show an error but still return the selection.
        if (result == JFileChooser.CANCEL_OPTION)
        {
            setVisible(false);
            fileName = null;
        }
        else
            if ((fileName == null) || (fileName.getName().equals("")))
            {
                JOptionPane.showMessageDialog(FileSave.this,
                        "Invalid file name", "ERROR", JOptionPane.ERROR_MESSAGE);
            }
        return fileName;
    }

    private void analyzePath()
    {
        File name = getFile();

        if (name != null)
        {
            if (name.exists())
            {

                // Null options give the standard Yes and No buttons; answering No or closing the
                // dialog leaves the flag false and the fields as they were.
                int option = JOptionPane.showOptionDialog(rootPane, "This filename already exists!\nOverride it?",
                        "File exists!", JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE, null, null, null);

                if (option == JOptionPane.YES_OPTION)
                {
                    this.addressFile = name.getPath();
                    this.addressFolder = name.getParent();
                    this.flag = true;
                }
            }
            else
            {
                // A path that does not exist yet is accepted without checking that its folder
                // exists or can be written.
                this.addressFile = name.getPath();
                this.addressFolder = name.getParent();
                this.flag = true;
            }
        }
    }
}
