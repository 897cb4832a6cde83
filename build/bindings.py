#!/usr/bin/env python3
"""Writes the view-binding classes the Android build would generate from src/main/res/layout.

A layout names its binding package in a comment, <!-- binding: com.solsavio.account -->; the class
is <package>.databinding.<LayoutName>Binding with a field for each view that has an id.
"""
import os, re, sys

res, out = sys.argv[1], sys.argv[2]
VIEW = {"View", "ViewStub", "SurfaceView", "TextureView"}

def view_type(tag):
    if "." in tag:
        return tag
    if tag == "include":
        return "android.view.View"
    return ("android.view." if tag in VIEW else "android.webkit." if tag == "WebView" else "android.widget.") + tag

def camel(name, upper=False):
    parts = [p for p in name.split("_") if p]
    s = "".join(p[0].upper() + p[1:] for p in parts)
    return s if upper else s[0].lower() + s[1:]

for name in sorted(os.listdir(os.path.join(res, "layout"))):
    text = open(os.path.join(res, "layout", name), encoding="utf-8").read()
    pkg = re.search(r"<!--\s*binding:\s*([\w.]+)\s*-->", text)
    if not pkg:
        continue
    layout = name[:-4]
    cls = camel(layout, True) + "Binding"
    root = view_type(re.search(r"<([\w.]+)[\s>]", re.sub(r"<[?!].*?>", "", text, flags=re.S)).group(1))
    fields = [(view_type(t), camel(i)) for t, i in re.findall(r"<([\w.]+)\s[^>]*?android:id=\"@\+?id/(\w+)\"", text, re.S)]
    package = pkg.group(1) + ".databinding"
    lines = [f"package {package};", "",
             "import android.view.LayoutInflater;", "import android.view.View;", "import android.view.ViewGroup;",
             "import androidx.viewbinding.ViewBinding;", "import com.solsavio.common.R;", "",
             f"public final class {cls} implements ViewBinding {{", f"    private final {root} rootView;"]
    lines += [f"    public final {t} {f};" for t, f in fields]
    lines += [f"    private {cls}(View root) {{", f"        rootView = ({root}) root;"]
    lines += [f"        {f} = root.findViewById(R.id.{i});" for (t, f), (_, i) in
              zip(fields, re.findall(r"<([\w.]+)\s[^>]*?android:id=\"@\+?id/(\w+)\"", text, re.S))]
    lines += ["    }", "", f"    @Override public {root} getRoot() {{ return rootView; }}", "",
              f"    public static {cls} inflate(LayoutInflater inflater) {{ return inflate(inflater, null, false); }}", "",
              f"    public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {{",
              f"        View root = inflater.inflate(R.layout.{layout}, parent, false);",
              "        if (attach) parent.addView(root);", "        return bind(root);", "    }", "",
              f"    public static {cls} bind(View root) {{ return new {cls}(root); }}", "}", ""]
    folder = os.path.join(out, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, cls + ".java"), "w", encoding="utf-8").write("\n".join(lines))
