package com.tf.common.manager;

/** Stand-in for the maker's document manager: opens a document in the application manager's container. */
public class DocumentManager {

    private static final DocumentManager INSTANCE = new DocumentManager();

    public static DocumentManager getInstance() {
        return INSTANCE;
    }

    public void openDocument(String appId, String path) {
        DocumentContainer c = ApplicationManager.getInstance().getDocumentContainer();
        if (c == null) throw new IllegalStateException("No document container for " + appId);
        c.setDocument(path);
    }
}
