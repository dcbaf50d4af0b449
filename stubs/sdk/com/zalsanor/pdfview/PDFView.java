// Stand-in for the PDF renderer view (com.zalsanor.pdfview.PDFView): renders no pages. load() opens the file,
// counts its pages with iText's PdfReader and shows the file name, the page shown and the page count in a
// TextView it holds.
package com.zalsanor.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;

import java.io.File;

public class PDFView extends FrameLayout {
    private final TextView text;
    private int pageCount;
    private int currentPage;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;

        Configurator(File file) {
            this.file = file;
        }

        /** The page shown first, counted from 1. */
        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public void load() {
            try {
                PdfReader reader = new PdfReader(file.getAbsolutePath());
                pageCount = reader.getNumberOfPages();
                reader.close();
                currentPage = Math.max(1, Math.min(defaultPage, pageCount));
                text.setText(file.getName() + "\n" + currentPage + " / " + pageCount);
            } catch (Exception e) {
                pageCount = 0;
                currentPage = 0;
                text.setText(file.getName() + "\n" + e.getMessage());
            }
        }
    }
}
