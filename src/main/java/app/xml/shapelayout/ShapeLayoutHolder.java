/*
 * XMLBeans object returned by CtShapeLayout.getLayoutData, adding reset and validate.
 */
package app.xml.shapelayout;

import org.apache.xmlbeans.XmlObject;

public interface ShapeLayoutHolder extends XmlObject
{
    void reset();
    
    boolean validate();
}
