package com.dorrirel.business.ui.fragment.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.fragment.model.entity.Agent;

import java.util.List;

/**
 * Answer of the shop (league) list.
 */
public class AgentData extends BaseData {

    public List<Agent> data;
}
