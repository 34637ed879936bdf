/*
 * Builds the share card with a title, three lines and a link, checks the shown title and the
 * middle line, and decodes the QR image back to the link with ZXing. updateContent is then called
 * with a new link, and the code is decoded again to show that it was redrawn.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.LangSelectV1PopTest;
import cn.zenravio.audio.recording.R;

/** A transcript's share link as a QR-code card: the code scans back to the link. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeSharePopTest {

    /**
     * Copies the ImageView's bitmap into ARGB ints, wraps them as a luminance source, binarizes
     * them and decodes with QRCodeReader, which throws if no code is found.
     */
    private static String scan(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void theCardShowsTheTextsAndACodeOfTheLinkAndUpdatesBoth() throws Exception {
        // The host activity comes from LangSelectV1PopTest.
        QrCodeSharePop pop = new QrCodeSharePop(Robolectric.buildActivity(LangSelectV1PopTest.Host.class).setup().get(),
                "会议记录", "第一行", "第二行", "第三行", "https://share.test/s?id=42");
        assertEquals("会议记录", ((TextView) pop.rootView.findViewById(R.id.tv_name)).getText().toString());
        // tv_content1 shows the second of the three lines.
        assertEquals("第二行", ((TextView) pop.rootView.findViewById(R.id.tv_content1)).getText().toString());
        assertEquals("https://share.test/s?id=42", scan(pop.rootView.findViewById(R.id.iv_qrcode)));

        pop.updateContent("周会", "a", "b", "c", "https://share.test/s?id=43");
        // After updateContent the image must decode to the new link.
        assertEquals("https://share.test/s?id=43", scan(pop.rootView.findViewById(R.id.iv_qrcode)));
    }
}
