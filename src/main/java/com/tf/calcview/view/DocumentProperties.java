package com.tf.calcview.view;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import com.tf.ccdoc.Book2;

/**
 * <p>DocumentProperties is a model which contains the special properties of 
 *    document.</p>
 */
public class DocumentProperties {

    /**
     * [String key] The key of Book property. 
     * The property-type of this class is <code>Book2</code>.
     */
    private static final String BOOK_KEY = "Book";
    
    /**
     * [String key] The key of readOnly property. 
     * The property-type of this class is <code>boolean</code>.
     */
    public static final String BOOLEAN_READ_ONLY_KEY = "boolean ReadOnly";
    
    /**
     * [String key] The key of path property. 
     * The property-type of this class is <code>String</code>.
     */
    public static final String STRING_PATH_KEY = "String Path";
    
    /**
     * [String key] The key of filter-id property. 
     * The property-type of this class is <code>int</code>.
     */
    public static final String INT_FILTER_ID_KEY = "int FilterID";

    /**
     * [String key] The key of modified property. 
     * The property-type of this class is <code>boolean</code>.
     */
    public static final String BOOLEAN_MODIFIED_KEY = "boolean Modified";

    /**
     * [String key] The key of ignorable property. 
     * The property-type of this class is <code>boolean</code>.
     */
    public static final String BOOLEAN_IGNORABLE_KEY = "boolean Ignorable";
    
    /**
     * [String key] The key of whole hidden property. 
     */
    public static final String WHOLE_HIDDEN_KEY = "wholeHidden";

    public static final String UNSUPPORTED_VECTOR_MESSAGE = "unsupported vector";

    /** The key-value pairs for document */
    private Map properties = new Hashtable();
    
    /**
     * Constructs a new <code>DocumentProperties</code>.
     */
    public DocumentProperties(Book2 book) {

        // The map is a Hashtable, which throws NullPointerException for a null key or value, so a
        // null book fails here.
        properties.put(BOOK_KEY, book);
    }
    
    /**
     * Returns the <code>Book2</code> of this document.
     * 
     * @return The <code>Book2</code> of this document.
     */
    public Book2 getBook() {
        
        // The book shares the map with every other key. This returns null once the entry is
        // removed, and a value of another type stored under "Book" makes the cast throw
        // ClassCastException.
        return (Book2) properties.get(BOOK_KEY);
    }
    
    /**
     * Removes the value associated with the specified key.
     * 
     * @param key The key of value to be removed.
     */
    public void removeProperty(Object key) {
        
        // An absent key is ignored; a null key throws NullPointerException.
        properties.remove(key);
    }
    
    /**
     * Sets the boolean value at the key.
     * 
     * @param key The key of value.
     * @param value The value to set at the specified key.
     */
    public void setBoolean(Object key, boolean value) {
        
        // Stores the shared Boolean constants instead of new objects.
        properties.put(key, value ? Boolean.TRUE : Boolean.FALSE);
    }
    
    /**
     * Returns the boolean value which is stored at the key.
     * In the case that there is not any value stored at the key,
     * this method returns the given default value.
     * 
     * @param key The key of value
     * @param defaultValue The default value which will returned
     *                     in the case that there is no value stored at the key.
     * @return The boolean value which is stored at the key. or the defaultValue.
     */
    public boolean getBoolean(Object key, boolean defaultValue) {
        
        Object value = properties.get(key);
        // A value of another type counts as absent, with no conversion: an Integer stored under
        // the key still returns defaultValue.
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        } else
            return defaultValue;
    }
    
    /**
     * Sets the string value at the key.
     * 
     * @param key The key of value.
     * @param value The value to set at the specified key.
     */
    public void setString(Object key, String value) {

        // A null value throws NullPointerException; use removeProperty to clear a key.
        properties.put(key, value);
    }

    /**
     * Returns the string value which is stored at the key.
     * In the case that there is not any value stored at the key,
     * this method returns the given default value.
     * 
     * @param key The key of value
     * @param defaultValue The default value which will returned
     *                     in the case that there is no value stored at the key.
     * @return The string value which is stored at the key. or the defaultValue.
     */
    public String getString(Object key, String defaultValue) {

        Object value = properties.get(key);
        if (value instanceof String)
            return value.toString();
        else
            return defaultValue;
    }
    
    /**
     * Sets the int value at the key.
     * 
     * @param key The key of value.
     * @param value The value to set at the specified key.
     */
    public void setInt(Object key, int value) {

        // Read back only by getInt; getBoolean and getString return their defaults for this value.
        properties.put(key, new Integer(value));
    }

    /**
     * Returns the int value which is stored at the key.
     * In the case that there is not any value stored at the key,
     * this method returns the given default value.
     * 
     * @param key The key of value
     * @param defaultValue The default value which will returned
     *                     in the case that there is no value stored at the key.
     * @return The int value which is stored at the key. or the defaultValue.
     */
    public int getInt(Object key, int defaultValue) {

        Object value = properties.get(key);
        if (value instanceof Integer)
            return ((Integer) value).intValue();
        else
            return defaultValue;
    }
    
    /**
     * Sets the vector value at the key.
     * 
     * @param key The key of value.
     * @param value The value to set at the specified key.
     */
    public void setVector(Object key, Vector vector) {
        
        // The caller's Vector itself is stored, so later changes to it show through getVector. A
        // null vector throws NullPointerException.
        properties.put(key, vector);
    }
    
    /**
     * Returns the vector value which is stored at the key.
     * In the case that there is not any value stored at the key,
     * this method returns empty <code>vector</code>.
     * 
     * @param key The key of value
     * @return The vector value which is stored at the key. or the empty vector.
     */
    public Vector getVector(Object key) {
        
        Object value = properties.get(key);
        // The stored Vector itself is returned. When nothing is stored, a fresh empty one is
        // returned each time, and changes to it are not kept.
        if (value instanceof Vector)
            return (Vector) value;
        else
            return new Vector();
    }
}
