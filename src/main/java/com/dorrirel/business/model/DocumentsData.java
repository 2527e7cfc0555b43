/*
 * Response wrapper whose payload is a list of Documents, each a serializable record of tender and
 * order identifiers with a creation time.
 */
package com.dorrirel.business.model;

import java.io.Serializable;
import java.util.List;

public class DocumentsData extends BaseData{

	public List<Documents> data;
	
	public class Documents implements Serializable {
		public String barid;
		public String orderid;
		public String barcode;
		public String projectname;
		public String ordercode;
		public String ectypeid;
		public String createtime;
	}
}
