/*
 * Groups a flat list of cities into letter buckets. getCityToBean starts from the 26 empty buckets
 * A to Z built by getAllCityBean and files each city under the letter equal to
 * PinYin2Abbreviation.cnpy of its name. It then calls leak and clearCity, in that order. leak must
 * run first because it finds the "C" bucket by index 2, which is only correct while all 26 buckets
 * are still there, and clearCity then drops the empty buckets. The buckets stay in alphabetical
 * order.
 */
package com.dorrirel.business.ui.module.homemore.cityview.bean;

import com.dorrirel.business.ui.module.homemore.cityview.view.PinYin2Abbreviation;
import com.dorrirel.business.ui.module.homemore.model.CityData;

import java.util.ArrayList;
import java.util.List;

public class CitiesBean {
    /**
     * Letter buckets, replaced as a whole by setDatas.
     */
    private List<DatasBean> mDatas;

    public List<DatasBean> getDatas() {
        return mDatas;
    }

    public void setDatas(List<DatasBean> data) {
        this.mDatas = data;
    }

    /**
     * 将获取的所有的城市装换成对象
     */
    public static CitiesBean getCityToBean(List<CityData> data) {
        CitiesBean citiesBean = getAllCityBean();
        for (int i = 0; i < data.size(); i++) {
            CityData cityData = data.get(i);
            // The key is matched to a bucket letter by exact string equality, so a city whose key
            // matches no letter in ABC is left out. For example, a key of "B" files the city in
            // bucket 1.
            String py = PinYin2Abbreviation.cnpy(data.get(i).getName());
            // Letters are distinct, so each city lands in at most one bucket.
            for (int j = 0; j < citiesBean.getDatas().size(); j++) {
                if (citiesBean.getDatas().get(j).getAlifName().equals(py)) {
                    DatasBean.AddressListBean address = new DatasBean.AddressListBean();
                    address.setId(cityData.getId());
                    address.setName(cityData.getName());
                    citiesBean.getDatas().get(j).getAddressList().add(address);
                }
            }
        }
        leak(citiesBean);
        clearCity(citiesBean);
        return citiesBean;
    }

    /**
     * The bucket letters in order; each letter's index here is its bucket's index, which leak
     * relies on.
     */
    private static String[] ABC = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Each bucket gets its own new empty list, so adding a city to one never affects another.
     */
    public static CitiesBean getAllCityBean() {
        CitiesBean citiesBean = new CitiesBean();
        List<DatasBean> datas = new ArrayList<>();
        datas.add(new DatasBean(ABC[0], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[1], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[2], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[3], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[4], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[5], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[6], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[7], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[8], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[9], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[10], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[11], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[12], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[13], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[14], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[15], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[16], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[17], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[18], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[19], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[20], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[21], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[22], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[23], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[24], new ArrayList<DatasBean.AddressListBean>()));
        datas.add(new DatasBean(ABC[25], new ArrayList<DatasBean.AddressListBean>()));
        citiesBean.setDatas(datas);
        return citiesBean;
    }

    /**
     * 清除没有数据的城市
     */
    public static CitiesBean clearCity(CitiesBean citiesBean) {
        // Works on a copy so that removals don't disturb the walk over citiesBean's own list, and
        // each bucket is removed by matching its letter. For example, if only A and C hold cities,
        // the result is [A, C].
        List<DatasBean> data = new ArrayList<>();
        data.addAll(citiesBean.getDatas());
        for (int i = 0; i < citiesBean.getDatas().size(); i++) {
            if (citiesBean.getDatas().get(i).getAddressList().size() == 0) {
                for (int j = 0; j < data.size(); j++) {
                    if (citiesBean.getDatas().get(i).getAlifName().equals(data.get(j).getAlifName())) {
                        data.remove(j);
                    }
                }
            }
        }
        citiesBean.setDatas(data);
        return citiesBean;
    }

    /**
     * 将重庆市从区县里剥离到重庆城市里
     */
    public static CitiesBean leak(CitiesBean citiesBean) {
        // Each address whose name equals the escaped literal is moved into bucket index 2, the "C"
        // bucket as getAllCityBean builds it, and removed from the bucket where it was filed.
        for (int i = 0; i < citiesBean.getDatas().size(); i++) {
            for (int j = 0; j < citiesBean.getDatas().get(i).getAddressList().size(); j++) {
                if (citiesBean.getDatas().get(i).getAddressList().get(j).getName().equals("\u91cd\u5e86\u5e02")) {
                    citiesBean.getDatas().get(2).getAddressList().add(citiesBean.getDatas().get(i).getAddressList().get(j));
                    citiesBean.getDatas().get(i).getAddressList().remove(j);
                }
            }
        }
        return citiesBean;
    }

    /**
     * One letter bucket: alifName is the letter and addressList holds the cities filed under it.
     */
    public static class DatasBean {
        private String alifName;
        private List<AddressListBean> addressList;

        public DatasBean(){};
        public DatasBean(String alifName, List<AddressListBean> addressList) {
            this.alifName = alifName;
            this.addressList = addressList;
        }

        public String getAlifName() {
            return alifName;
        }

        public void setAlifName(String alifName) {
            this.alifName = alifName;
        }

        public List<AddressListBean> getAddressList() {
            return addressList;
        }

        public void setAddressList(List<AddressListBean> addressList) {
            this.addressList = addressList;
        }

        /**
         * One city, holding the id and name copied from CityData.
         */
        public static class AddressListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
