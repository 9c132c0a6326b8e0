package com.tf.common.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Stand-in for the maker's message table: a .properties ResourceBundle read through a class loader. */
public class MessageResource implements StringResources {

    private final ResourceBundle bundle;

    public MessageResource(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    /** Reads bundle {@code name} for {@code locale}; throws MissingResourceException when it is absent. */
    public static MessageResource getResource(String name, Locale locale, ClassLoader loader) {
        if (locale == null) locale = Locale.getDefault();
        if (loader == null) loader = MessageResource.class.getClassLoader();
        return new MessageResource(ResourceBundle.getBundle(name, locale, loader));
    }

    public String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
