/*
 * Typed response wrapper whose BaseEntity payload is a list of ContractListData; it adds no
 * members of its own.
 */
package com.dorrirel.business.ui.module.contract.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.contract.entity.data.ContractListData;

import java.util.List;

public class ContractEntity extends BaseEntity<List<ContractListData>> {


    public ContractEntity() {
    }

}
