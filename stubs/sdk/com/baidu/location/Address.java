// Stand-in for the Baidu location SDK's address (com.baidu.location.Address).
package com.baidu.location;

public class Address {
    public final String city;

    public Address(String city) {
        this.city = city;
    }
}
