/*
 * XMLBeans interface for a schema type, exposing reset and access to its layout data.
 */
package app.xml.shapelayout;

import org.apache.xmlbeans.XmlBeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

/** 形状布局 */
public interface CtShapeLayout extends XmlObject {
	/**
	 * TYPE is resolved by handle from the named compiled type system, loaded through this
	 * interface's class loader.
	 */
	SchemaType TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(CtShapeLayout.class.getClassLoader(),
								"schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle(
								"ctshapelayoutbda4type");

	void reset();

	/** 布局数据 */
	ShapeLayoutHolder getLayoutData();

}
