/*
 * Renders a GraphTask panel to a file as EPS, BMP, JPEG, PNG, GIF or PDF and records the outcome
 * in a status string. inputAndGo stores the panel, scale, path and type, and adjusts the
 * extension. It then calls printEPS for eps and printImage for every other type. getProgress
 * reports running, endload after success, or halt after an IOException or DocumentException.
 * Raster and PDF output are painted at the chosen scale, while EPS uses the panel's own size.
 */
package zenrelin.io;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import zenrelin.application.GraphTask;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.sourceforge.jlibeps.epsgraphics.EpsGraphics2D;

public class ExportImage
{
    private GraphTask drawpanel = null; //GraphTask
    /**
     * Static, so the value set by the latest inputAndGo is shared by all instances.
     */
    private static double scale;
    private String ioFileType;
    private String saveAddress;
    /**
     * Starts as running and is set to endload or halt on each inputAndGo.
     */
    private String taskProgress; //running, endload, halt

    public ExportImage()
    {
        this.scale = 1.0;
        this.taskProgress = "running";
    }

    public String getProgress()
    {
        return this.taskProgress;
    }

    public void inputAndGo(GraphTask drawpanel, double scaleIn, String saveAddress, String ioFileType)
    {
        this.drawpanel = drawpanel;
        this.scale = scaleIn;
        this.ioFileType = ioFileType; //eps, bmp, jpg, png, gif, pdf
        this.saveAddress = saveAddress;
        // The part after the last dot is compared with the type. For example, graph.png with type
        // pdf becomes graph.png.pdf, and a name with no dot such as graph becomes graph.png for
        // png.
        String[] address = saveAddress.split("\\.");
        String end = address[address.length-1];
        if (!end.equals(this.ioFileType))
            this.saveAddress = saveAddress +"."+ioFileType;
        // Exceptions other than these two propagate and leave the status unchanged.
        try
        {
          if (this.ioFileType.equals("eps"))
          {
              printEPS();
          }
          else
          {
            printImage();
          }
          this.taskProgress = "endload";
        }
        catch (IOException ex)
        {
            this.taskProgress = "halt";
        }
        catch (DocumentException ex)
        {
            this.taskProgress = "halt";
        }
    }

    public void printImage() throws IOException, DocumentException
    {
    // A 400x300 panel at scale 2.0 gives an 800x600 image; the int cast drops fractional pixels.
    int scaleW = (int)(this.drawpanel.getWidth()*this.scale);
    int scaleH = (int)(this.drawpanel.getHeight()*this.scale);
    BufferedImage image = new BufferedImage(scaleW, scaleH, BufferedImage.TYPE_INT_BGR);
    Graphics2D g = image.createGraphics();
    // Scaling the graphics context makes the panel paint across the whole enlarged image rather
    // than only its unscaled area.
    g.scale(this.scale, this.scale);
    drawpanel.printAll(g);
    g.dispose();
    // The ImageIO format name is chosen from the lowercase type; a type matching no branch writes
    // nothing.
    if (this.ioFileType.equals("bmp"))
       ImageIO.write(image, "BMP", new File(this.saveAddress));
    else if (this.ioFileType.equals("jpg"))
       ImageIO.write(image, "JPEG", new File(this.saveAddress));
    else if (this.ioFileType.equals("png"))
       ImageIO.write(image, "PNG", new File(this.saveAddress));
    else if (this.ioFileType.equals("gif"))
       ImageIO.write(image,"GIF", new File(this.saveAddress));
    else if (this.ioFileType.equals("pdf"))
    {
       // Letter page with 50-point margins on every side.
       Document document = new Document(PageSize.LETTER, 50, 50, 50, 50);
       PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(this.saveAddress));
       document.open();
       Image pdfImage = Image.getInstance(pdfWriter, image, 1f);
       // Letter is 612 points wide, so the image is fitted inside a 512x512 box (the width between
       // margins) and keeps its aspect ratio.
       float scaleToPdf = PageSize.LETTER.getWidth()-100;
       pdfImage.scaleToFit(scaleToPdf, scaleToPdf);
       document.add(pdfImage);
       // The document is closed before the writer so the PDF content is completed first.
       document.close();
       pdfWriter.close();
    }
  }
  
   public void printEPS() throws FileNotFoundException, IOException
   {
       FileOutputStream epsWriter = new FileOutputStream(this.saveAddress);
       // The EPS bounding box is the panel's unscaled width and height; the scale field is not
       // applied here.
       EpsGraphics2D g1 = new EpsGraphics2D(null, epsWriter, 0, 0, this.drawpanel.getWidth(), this.drawpanel.getHeight());
       this.drawpanel.printAll(g1);
       // The EPS graphics are flushed and closed before the stream so buffered output reaches the
       // file.
       g1.flush();
       g1.close();
       epsWriter.close();
   }

}
