package izone.dao;

/** A row of the product catalogue's table type. */
public class type {
}
