// Stand-in for LitePal (org.litepal.crud.DataSupport), not served by any registry. The app only extends it
// (mode/User) and never saves or queries through it, so it has no members.
package org.litepal.crud;

/** Base of LitePal-mapped models. */
public abstract class DataSupport {
}
