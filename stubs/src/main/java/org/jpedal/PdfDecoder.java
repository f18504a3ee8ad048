/*
 * Stand-in for JPedal's PdfDecoder (JPedal is not served): only the calls ExportarFichero.imprimirPDF
 * makes, as a Pageable that prints every page of the PDF with PDFBox, shrunk to fit the page format.
 */
package org.jpedal;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPrintable;
import org.apache.pdfbox.printing.Scaling;

public class PdfDecoder implements Pageable
{
    private PDDocument document;
    private PageFormat pageFormat;

    public PdfDecoder(boolean newRender)
    {
    }

    /** Reads the whole file, so it may be deleted once printed. */
    public void openPdfFile(String fileName) throws IOException
    {
        document = Loader.loadPDF(Files.readAllBytes(Paths.get(fileName)));
    }

    /** Releases the document that openPdfFile read. */
    public void closePdfFile()
    {
        try
        {
            if (document != null) document.close();
        }
        catch (IOException e)
        {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public void setPageFormat(PageFormat pageFormat)
    {
        this.pageFormat = pageFormat;
    }

    public int getNumberOfPages()
    {
        return document.getNumberOfPages();
    }

    public PageFormat getPageFormat(int pageIndex)
    {
        return pageFormat;
    }

    public Printable getPrintable(int pageIndex)
    {
        return new PDFPrintable(document, Scaling.SHRINK_TO_FIT);
    }
}
