/*
 * XMLBeans object type adding only a reset operation.
 */
package app.xml.shapelayout;

import org.apache.xmlbeans.XmlObject;

public interface ShapeLayoutBase extends XmlObject
{
    void reset();
}
