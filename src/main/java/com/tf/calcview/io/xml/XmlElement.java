package com.tf.calcview.io.xml;

import org.xml.sax.Attributes;

/**
 * One open element on the builder's stack, named by its local name.
 */
public class XmlElement {

   private final String uri;

   private final String name;

   public XmlElement(String uri, String localName, Attributes attributes) {
      this.uri = uri;
      this.name = localName;
   }

   public String getName() {
      return name;
   }

   public String toString() {
      return uri == null || uri.length() == 0 ? name : "{" + uri + "}" + name;
   }
}
