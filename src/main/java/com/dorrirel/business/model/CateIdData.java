package com.dorrirel.business.model;

import java.util.List;

/***
 * {
	"code": 0,
	"msg": "",
	"data": [
		{
			"id": “76”,
			"name": "塑胶跑道"
		},
		{
			"id": "77",
			"name": "人工草坪"
		},
		{
			"id": "78",
			"name": "天然草坪"
		},
		{
			"id": "79",
			"name": "妆并带"
		},
		{
			"id": "80",
			"name": "灌溉设施"
		},
		{
			"id": "81",
			"name": "健身路径"
		},
		{
			"id": "84",
			"name": "羽毛球场地"
		}
		
	]
}
 * */
public class CateIdData extends BaseData {

	/**
	 * Each entry pairs a string id with a name, as in the sample above.
	 */
	public List<CateId> data;
}
