package com.tf.common.manager;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's document manager: opens a document in the container registered for an application. */
public class DocumentManager {

    private static final DocumentManager INSTANCE = new DocumentManager();
    private final Map<String, DocumentContainer> containers = new HashMap<String, DocumentContainer>();

    public static DocumentManager getInstance() {
        return INSTANCE;
    }

    public void register(String appId, DocumentContainer c) {
        containers.put(appId, c);
    }

    /** Opens {@code path} in the container of {@code appId}, or else in the application manager's one. */
    public void openDocument(String appId, String path) {
        DocumentContainer c = containers.get(appId);
        if (c == null) c = ApplicationManager.getInstance().getDocumentContainer();
        if (c == null) throw new IllegalStateException("No document container for " + appId);
        c.setDocument(path);
    }
}
