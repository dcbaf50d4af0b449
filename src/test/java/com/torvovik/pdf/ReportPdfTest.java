package com.torvovik.pdf;

import android.os.Environment;

import com.itextpdf.text.pdf.PdfReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportPdfTest {
    /**
     * The report holds 12 strips of 1400 samples a page. Each strip starts on its own baseline (no line in from
     * the page top) and a sample 275 units (10 pt at 3300 units to 120 pt) above the baseline is drawn 10 pt up.
     */
    @Test
    public void pagesStripsAndBaseline() throws Exception {
        List<IntModel> samples = new ArrayList<>();
        for (int i = 0; i <= 12 * 1400; i++) samples.add(new IntModel(new int[]{i == 2100 ? 2275 : 2000}));
        new Second().StratSendPDF(samples, new int[]{2000}, 3300, 1);
        PdfReader pdf = new PdfReader(new File(Environment.getExternalStorageDirectory(), "torvovik.pdf").getPath());
        assertEquals(2, pdf.getNumberOfPages());

        Matcher m = Pattern.compile("([-\\d.]+) ([-\\d.]+) m\\s+([-\\d.]+) ([-\\d.]+) l")
                .matcher(new String(pdf.getPageContent(1), StandardCharsets.ISO_8859_1));
        int up = 0;
        while (m.find()) {
            float x1 = Float.parseFloat(m.group(1)), y1 = Float.parseFloat(m.group(2));
            float x2 = Float.parseFloat(m.group(3)), y2 = Float.parseFloat(m.group(4));
            assertTrue("slanted line " + m.group(), x1 == x2 || y1 == y2 || Math.abs(Math.abs(y2 - y1) - 10) < 0.01);
            if (Math.abs(y2 - y1 - 10) < 0.01) up++;
        }
        assertEquals(1, up);
    }
}
