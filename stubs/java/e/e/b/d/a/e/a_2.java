/* Stand-in for Play Core's OnCompleteListener (a service that is not rebuilt). */
package e.e.b.d.a.e;

public interface a_2<T> {
    void a(e_2<T> task);
}
