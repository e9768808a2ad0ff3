/*
 * Lets the user pick an existing file through a Swing open dialog and records its path, parent
 * folder, size in bytes and a success flag. Callers construct it, call inputAndGo with a type key
 * that picks the extension filter, then read the getters. inputAndGo runs getFile to show the
 * dialog and analyzePath to check the choice. The four result fields are static, so every instance
 * shares them and each new construction resets them.
 */
package zenrelin.io;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileOpen extends JFrame
{

    /**
     * These result fields change only when analyzePath accepts an existing regular file; otherwise
     * they keep the null, false and 0 written by the constructor.
     */
    private static String addressFile;
    private static String addressFolder;
    private static boolean flag;
    private static long tamanhoArquivo;
    /**
     * Must be set by inputAndGo before getFile runs, since getFile calls equals on it and a null
     * key would throw.
     */
    private String filetype;

    public FileOpen()
    {
        this.addressFile = null;
        this.addressFolder = null;
        this.tamanhoArquivo = 0;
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

    public long getTamanhoArquivo()
    {
        return this.tamanhoArquivo;
    }

    private File getFile()
    {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileNameExtensionFilter filter = null;
        // Maps the type key to an extension filter; for example "nodes" lists only .txt and .dat
        // files, and any unrecognised key falls back to .txt and .dat with no description.
        if (this.filetype.equals("default"))
            filter = new FileNameExtensionFilter("dyn", "dyn");
        else if (this.filetype.equals("xgmml"))
            filter = new FileNameExtensionFilter("xgmml", "xgmml");
        else if (this.filetype.equals("matrix") || this.filetype.equals("nodes"))
            filter = new FileNameExtensionFilter("txt,dat", "txt", "dat");
        else if (this.filetype.equals("nodeatt"))
            filter = new FileNameExtensionFilter("Col. format: [NodeID] float]", "txt", "dat");
        else if (this.filetype.equals("edgeatt") || this.filetype.equals("pairwiseSim"))
            filter = new FileNameExtensionFilter("Col. format: [NodeA] [NodeB] [float]", "txt", "dat");
        else if (this.filetype.equals("timeCourse"))
            filter = new FileNameExtensionFilter("Col. format: [source] [destination] [time] [opt.:direction]","txt", "dat");
        else 
            filter = new FileNameExtensionFilter(null, "txt", "dat");
        
        fileChooser.setFileFilter(filter);
        int result = fileChooser.showOpenDialog(this);
        File fileName = fileChooser.getSelectedFile();

        // Cancel hides this frame and returns null, so analyzePath does nothing. Any other result
        // with no usable name shows an error but still returns the selection, which may be null.
        if (result == JFileChooser.CANCEL_OPTION)
        {
            setVisible(false);
            fileName = null;
        }
        else
            if ((fileName == null) || (fileName.getName().equals("")))
            {
                JOptionPane.showMessageDialog(FileOpen.this,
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
                // An existing path that is not a regular file, such as a directory, is ignored
                // without a message, leaving the flag false.
                if (name.isFile())
                {
                    this.addressFile = name.getPath();
                    this.addressFolder = name.getParent();
                    this.flag = true;
                    this.tamanhoArquivo = name.length();
                }
            }
            else
            {
                JOptionPane.showMessageDialog(FileOpen.this, name.getName() + " This file does not exist!", "ERROR",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
