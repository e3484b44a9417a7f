/*
 * Resolves a URL's host through a chosen DNS server instead of the system resolver, wrapped as an
 * RxJava Observable.
 */
package com.a.sdk.utils;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.Address;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.Type;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class DNSUtils {

    /**
     * Emits the A-record addresses of the url's host as the given resolver answers them, or fails.
     * A host that already is an IP address is emitted as is, without any query.
     */
    public Observable<List<InetAddress>> dnsQuery(final String url, final String resolver) {
        // fromCallable defers the work: nothing is parsed or queried until subscription, it runs
        // on whatever scheduler the caller subscribes on, and any thrown exception becomes
        // onError.
        return Observable.fromCallable(new Callable<List<InetAddress>>() {
            @Override
            public List<InetAddress> call() throws Exception {
                String host = new URL(url).getHost();
                // Bracketed IPv6 hosts from the URL, e.g. "[::1]", lose their brackets so the
                // literal checks and getByName see "::1".
                String literal = host.startsWith("[") ? host.substring(1, host.length() - 1) : host;
                List<InetAddress> addresses = new ArrayList<>();
                if (Address.isDottedQuad(literal) || Address.toByteArray(literal, Address.IPv6) != null) {
                    addresses.add(InetAddress.getByName(literal));
                    return addresses;
                }
                // Only A records are asked for, so a host with only AAAA records ends in the
                // UnknownHostException below.
                Lookup lookup = new Lookup(host, Type.A);
                lookup.setResolver(new SimpleResolver(resolver));
                Record[] records = lookup.run();
                if (records == null) {
                    throw new UnknownHostException(host + " " + lookup.getErrorString());
                }
                for (Record record : records) {
                    addresses.add(((ARecord) record).getAddress());
                }
                Logs.i("dnsQuery", resolver, host, addresses);
                return addresses;
            }
        });
    }
}
