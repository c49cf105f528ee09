// Stand-in for the maker's library com.taldevia.applicationspring (no registry serves it): the program calls no member of it.
package com.taldevia.applicationspring.service;

public class InfoService {
}
