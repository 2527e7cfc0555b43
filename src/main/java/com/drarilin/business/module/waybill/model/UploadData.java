/*
 * Holds an Upload one level deeper than its siblings, so its id is reached through data.data.id.
 */
package com.drarilin.business.module.waybill.model;

import com.drarilin.business.model.BaseData;
import com.drarilin.business.module.waybill.model.entity.Upload;

/**
 * 添加轨迹
 */
public class UploadData extends BaseData
{
    public class Data
    {
        public Upload data;
    }

    public Data data;
}
