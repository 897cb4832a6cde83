package res

/** The same groups as resource.AppResource (Java reaches nested groups through a subclass). */
class AppResource : resource.AppResource()
