package embedexample;

import com.tf.calcview.CalcEmbedViewer;
import com.tf.ccdoc.Book2;
import com.tf.com.IEmbedViewer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Example of a program embedding CalcEmbedViewer: calls its IEmbedViewer API in the order of the command-line arguments. */
public class EmbedViewerExample {

    /** Arguments such as: init open book.xls setZoomFactor 1.5 lineDown scrollRight pageDown nextPage close */
    public static void main(String[] args) throws Exception {
        run(args);
    }

    /** Shows the viewer in a frame, makes the calls and hands the viewer back. */
    public static CalcEmbedViewer run(String[] args) throws Exception {
        final CalcEmbedViewer[] viewer = new CalcEmbedViewer[1];
        SwingUtilities.invokeAndWait(() -> {
            viewer[0] = new CalcEmbedViewer();
            JFrame frame = new JFrame("Embedded viewer");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(viewer[0].getContainer());
            frame.setSize(800, 600);
            frame.setVisible(true);
        });
        for (int i = 0; i < args.length; i++) {
            final String call = args[i];
            final String arg = call.equals("open") || call.equals("setZoomFactor") ? args[++i] : null;
            Book2 shown = viewer[0].getBook();
            SwingUtilities.invokeAndWait(() -> {
                try {
                    if (arg == null) IEmbedViewer.class.getMethod(call).invoke(viewer[0]);
                    else if (call.equals("open")) viewer[0].open(arg);
                    else viewer[0].setZoomFactor(Double.parseDouble(arg));
                } catch (Exception e) {
                    throw new RuntimeException(call, e);
                }
            });
            // The file loads on other threads; the next call waits until it is shown and laid out.
            while (call.equals("open") && (viewer[0].getBook() == shown || viewer[0].getBookView() == null
                    || !viewer[0].getBookView().isShowing() || !viewer[0].getBookView().isValid())) {
                Thread.sleep(50);
            }
        }
        return viewer[0];
    }
}
