package appletviewer;

import com.tf.calcview.CalcViewerApplet;
import com.tf.common.manager.AppletManager;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Stands in for a browser's applet viewer: runs CalcViewerApplet in a frame with name=value parameters and an optional file. */
public class AppletViewerHost implements AppletStub {

    private final Map<String, String> params = new HashMap<String, String>();

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            AppletViewerHost host = new AppletViewerHost();
            String file = null;
            for (String a : args) {
                int eq = a.indexOf('=');
                if (eq > 0) host.params.put(a.substring(0, eq), a.substring(eq + 1));
                else file = a;
            }
            // The applet reads its parameters in its constructor, so the manager points at a carrier holding the stub.
            JApplet carrier = new JApplet();
            carrier.setStub(host);
            AppletManager manager = new AppletManager(carrier);
            CalcViewerApplet applet = new CalcViewerApplet();
            manager.setDocumentContainer(applet);
            applet.setStub(host);
            carrier.add(applet);
            JFrame frame = new JFrame("Applet Viewer");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(carrier);
            frame.setSize(800, 600);
            frame.setVisible(true);
            applet.init();
            applet.start();
            if (file != null) applet.setDocument(file);
        });
    }

    public boolean isActive() {
        return true;
    }

    /**
     * Gives null, unlike the JDK applet viewer, which gives the URL of the document holding the
     * applet.
     */
    public URL getDocumentBase() {
        return null;
    }

    public URL getCodeBase() {
        return null;
    }

    public String getParameter(String name) {
        return params.get(name);
    }

    public AppletContext getAppletContext() {
        return null;
    }

    /**
     * Ignores the size asked for, unlike the JDK applet viewer, which resizes the applet.
     */
    public void appletResize(int width, int height) {
    }
}
